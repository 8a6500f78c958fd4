/*
 * Opens a CouchDB connection from the air_data properties file; the boolean constructor overwrites
 * that file's create-if-missing setting before the client is built.
 */
package com.melvelor.air.db;

import java.util.Properties;

/**
 * Connection to the air_data database of sensor reports.
 */
public class AirData extends CouchDbClientWrapper {

	public AirData() {
		super(load("lightcouch-air_data.properties"));
	}

	public AirData(boolean createDbIfNotExist) {
		super(withCreateDb(load("lightcouch-air_data.properties"), createDbIfNotExist));
	}

	private static Properties withCreateDb(Properties p, boolean createDbIfNotExist) {
		p.setProperty("couchdb.createdb.if-not-exist", String.valueOf(createDbIfNotExist));
		return p;
	}
}
