/*
 * Supplies the LightCouch client that callers use for CouchDB access.
 */
package com.melvelor.air.entities;

import org.lightcouch.CouchDbClient;

public interface ICouchDatabaseConnection {

	public CouchDbClient dbClient();
	
}
