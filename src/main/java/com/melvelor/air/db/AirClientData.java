package com.melvelor.air.db;

/**
 * Connection to the air_client_data database: clients, sites and sensor locations.
 */
public class AirClientData extends CouchDbClientWrapper {

	/**
	 * Each new instance reads the file again and connects anew.
	 */
	public AirClientData() {
		super(load("lightcouch-air_client_data.properties"));
	}
}
