function(doc) { if (doc.type != null && doc.sensor_type == null && doc.location != null) emit(doc.timestamp, null); }
