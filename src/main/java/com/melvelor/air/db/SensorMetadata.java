package com.melvelor.air.db;

import com.melvelor.air.entities.ISensorLocation;
import com.melvelor.air.entities.ISiteLocation;
import com.melvelor.air.model.SensorLocationDoc;
import com.melvelor.air.model.SiteLocationDoc;

import java.util.List;

import org.lightcouch.NoDocumentException;

/**
 * Looks up where a sensor is placed in air_client_data.
 */
public class SensorMetadata {

	/**
	 * The mac is looked up as its decimal string; a null Long becomes the text "null".
	 */
	public static ISensorLocation getSensorLocation(Long mac) {
		return getSensorLocation(String.valueOf(mac));
	}

	/**
	 * The sensor location doc with this mac, or null.
	 */
	public static ISensorLocation getSensorLocation(String mac) {
		AirClientData db = new AirClientData();
		try {
			List<SensorLocationDoc> docs = db.dbClient().view("sensorlocations/by_mac")
					.key(mac).includeDocs(true).query(SensorLocationDoc.class);
			// If several docs share the mac, only the first the view returns is used.
			return docs.isEmpty() ? null : docs.get(0);
		} finally {
			db.dbClient().shutdown();
		}
	}

	/**
	 * The site doc that owns the sensor location, or null.
	 */
	public static ISiteLocation getSiteLocation(ISensorLocation sensorLocation) {
		// The owner of the sensor location is the id of its site doc. Each call opens and shuts
		// its own connection.
		AirClientData db = new AirClientData();
		try {
			return db.dbClient().find(SiteLocationDoc.class, sensorLocation.getOwner());
		} catch (NoDocumentException e) {
			return null;
		} finally {
			db.dbClient().shutdown();
		}
	}
}
