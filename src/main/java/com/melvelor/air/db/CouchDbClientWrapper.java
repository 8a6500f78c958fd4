package com.melvelor.air.db;

import com.melvelor.air.entities.ICouchDatabaseConnection;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.lightcouch.CouchDbClient;
import org.lightcouch.CouchDbException;
import org.lightcouch.CouchDbProperties;

/**
 * A LightCouch client built from the couchdb.* keys of a lightcouch properties file. The views
 * under design-docs/ are pushed to the database on connect.
 */
public class CouchDbClientWrapper implements ICouchDatabaseConnection {

	private CouchDbClient dbClient;

	public CouchDbClientWrapper(Properties p) {
		// A missing couchdb.port makes parseInt throw NumberFormatException, while a missing
		// create flag reads as false.
		CouchDbProperties properties = new CouchDbProperties(p.getProperty("couchdb.name"),
				Boolean.parseBoolean(p.getProperty("couchdb.createdb.if-not-exist")),
				p.getProperty("couchdb.protocol"), p.getProperty("couchdb.host"),
				Integer.parseInt(p.getProperty("couchdb.port")),
				p.getProperty("couchdb.username"), p.getProperty("couchdb.password"));
		dbClient = new CouchDbClient(properties);
		// Runs in every constructor, so each new wrapper pushes the design docs before any query.
		dbClient.design().synchronizeAllWithDb();
	}

	@Override
	public CouchDbClient dbClient() {
		return dbClient;
	}

	/**
	 * Reads a properties file that lies beside this class.
	 */
	static Properties load(String fileName) {
		Properties p = new Properties();
		// A missing file gives a null stream, which p.load rejects with NullPointerException. Only
		// read errors become CouchDbException.
		try (InputStream in = CouchDbClientWrapper.class.getResourceAsStream(fileName)) {
			p.load(in);
		} catch (IOException e) {
			throw new CouchDbException("Could not read " + fileName, e);
		}
		return p;
	}
}
