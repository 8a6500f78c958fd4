package com.melvelor.air.db;

/**
 * The docType values that the CouchDB documents of the model classes store.
 */
public class DocumentTypes {

	/**
	 * Renaming a constant changes the docType value the documents are matched on.
	 */
	public enum type {
		ALERT, CLIENT, DOWN_ALERT, LOCATION, SENSOR_LOCATION, SENSOR_TYPE, STRATEGY
	}
}
