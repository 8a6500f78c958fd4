function(doc) { if (doc.doc_type == 1) emit(doc.location, null); }
