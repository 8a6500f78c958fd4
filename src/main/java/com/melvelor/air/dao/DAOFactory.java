package com.melvelor.air.dao;

import com.melvelor.air.db.AirClientData;
import com.melvelor.air.model.ClientDocImpl;
import com.melvelor.air.model.ClientImpl;

import org.lightcouch.NoDocumentException;

/**
 * Gives the data access objects of a store; 1 is CouchDB, the only one there is.
 */
public class DAOFactory {

	public static final int COUCHDB = 1;

	/**
	 * Any code but COUCHDB gives null, so callers must check before use.
	 */
	public static DAOFactory getDAOFactory(int whichFactory) {
		return whichFactory == COUCHDB ? new DAOFactory() : null;
	}

	/**
	 * Clients by id, read from their CLIENT docs in air_client_data.
	 */
	public ICRUD getClientDAO() {
		// Each lookup opens its own connection and shuts it down whether or not the doc exists. A
		// missing id gives null.
		return id -> {
			AirClientData db = new AirClientData();
			try {
				return new ClientImpl(db.dbClient().find(ClientDocImpl.class, id));
			} catch (NoDocumentException e) {
				return null;
			} finally {
				db.dbClient().shutdown();
			}
		};
	}
}
