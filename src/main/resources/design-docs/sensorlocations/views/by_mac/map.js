function(doc) { if (doc.docType == "SENSOR_LOCATION") emit(doc.mac, null); }
