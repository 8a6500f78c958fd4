function(doc) { if (doc.doc_type == 1) emit([doc.timestamp], {mac: doc.location, time: doc.timestamp, data: doc.data, type: doc.sensor_type}); }
