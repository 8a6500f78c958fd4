function(doc) { if (doc.docType == "SENSOR_LOCATION") emit(doc.owner, null); }
