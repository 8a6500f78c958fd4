/*
 * Moves sensor report documents from one CouchDB database to another in batches of 1000. Each pass
 * reads a batch from the source's "sensordocs/all" view, rebuilds each document as a SensorReport
 * with its type, timestamp, data and MAC, saves the result to the target and removes the source
 * document. Passes repeat until the view returns nothing or an IOException is thrown.
 */
package com.melvelor.utils;

import com.melvelor.air.db.CouchDbClientWrapper;
import com.melvelor.air.model.SensorReport;
import com.melvelor.air.model.SensorReportDoc;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class ExportDocs {

	public static void main(String[] args) {
		Properties p1 = new Properties();
		Properties p2 = new Properties();
				
		int hasDocs = 1;
		
		while (hasDocs == 1) {
			// Both property files are read again and both clients created anew on each pass, then
			// shut down at its end.
			try (InputStream in1 = CouchDbClientWrapper.class.getResourceAsStream("lightcouch-air_client_data.properties");
			     InputStream in2 = CouchDbClientWrapper.class.getResourceAsStream("lightcouch-air_data.properties")) {
				//load properties
				p1.load(in1);
				p2.load(in2);

				//create couchdb client wrappers
				CouchDbClientWrapper oldClient = new CouchDbClientWrapper(p1);
				CouchDbClientWrapper newClient = new CouchDbClientWrapper(p2);
				
				List<SensorReportDoc> results = oldClient.dbClient()
				                        .view("sensordocs/all")
				                        .includeDocs(true)
				                        .limit(1000)
				                        .query(SensorReportDoc.class);
				
				Iterator<SensorReportDoc> iter = results.iterator();
				//stop if no docs found
				if (results.size() > 0) {
					//go through all documents, convert then into newer documents
					while(iter.hasNext()) {
						SensorReportDoc data = iter.next();
						System.out.println("Sensor MAC:" + data.getLocation() + " Sensor Type:" + data.getType() + " Sensor Type L:" + data.get_typeL() 
								+ " Sensor Time:" + data.getTimestamp() + " Data:" + data.getData());
						SensorReport dataImpl = new SensorReport(data.get_typeL());
						dataImpl.setTimestamp(data.getTimestamp());
						dataImpl.setData(data.getData());
						dataImpl.getLocation().setMacAddress(data.getLocation());
						
						//save new doc
						SensorReportDoc datadoc = new SensorReportDoc(dataImpl);
						System.out.println(dataImpl.toString());
						newClient.dbClient().save(datadoc);
						
						//remove old doc
						oldClient.dbClient().remove(data.getId(), data.getRevision());
					}
				}
				else {
					hasDocs = 0;
				}
				
				//close connections
				oldClient.dbClient().shutdown();
				newClient.dbClient().shutdown();
			}
			catch (IOException ioe) {
				ioe.printStackTrace();
				hasDocs = 0;
			}
		}
	
	}
}
