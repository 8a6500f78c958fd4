/*
 * Reports which clients sent data recently: it reads up to 100000 of the newest rows of the
 * "main/by_timestamp" view, collects distinct MACs and the time span they cover, maps each MAC
 * through its sensor and site locations to an owning client id, and prints contact details for
 * each client the DAO finds.
 */
package com.melvelor.utils;

import com.melvelor.air.dao.DAOFactory;
import com.melvelor.air.dao.ICRUD;
import com.melvelor.air.db.AirData;
import com.melvelor.air.db.SensorMetadata;
import com.melvelor.air.entities.ISensorLocation;
import com.melvelor.air.entities.ISiteLocation;
import com.melvelor.air.model.ClientImpl;
import com.melvelor.air.model.SensorDatumMacDocImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.lightcouch.NoDocumentException;
import org.lightcouch.ViewResult;

public class ListActiveClients {

	public static void main(String[] args) {
		//get the most recent sensor data documents
		AirData db = new AirData();
		int limit = 100000;
		
		ArrayList<Long> uniqueMacs = new ArrayList<Long>();
		long uniqueMacCount = 0;
		ArrayList<String> uniqueClients = new ArrayList<String>();
		Long [] timestamps = new Long[2];
		
		try {
			// Descending order puts the newest rows first, and stale "ok" lets CouchDB answer from
			// the index as it stands without updating it first; rows carry only view values, no
			// documents.
			ViewResult vm = db.dbClient().view("main/by_timestamp")
					                        .includeDocs(false)
					                        .descending(true)
					                        .limit(limit)
					                        .stale("ok")
					                        .queryView(long[].class, SensorDatumMacDocImpl.class, null);

			@SuppressWarnings({ "unchecked", "rawtypes" })
			Iterator<ViewResult.Rows> rows = vm.getRows().iterator();
			System.out.println("Documents found: " + vm.getTotalRows());
			while (rows.hasNext()) {
				
				SensorDatumMacDocImpl data = (SensorDatumMacDocImpl)(rows.next().getValue());
				
				// ArrayList.contains is a linear scan, so collecting distinct MACs costs time
				// proportional to rows times distinct MACs.
				if (!uniqueMacs.contains(data.getMac())) {
					uniqueMacs.add(data.getMac());
					uniqueMacCount++;
				}
				//rows come newest first: the first one is the end time
				if (timestamps[1] == null) {
					// Only the first, newest row sets the end time; timestamps[0] is overwritten
					// on every row and ends as the oldest time seen.
					timestamps[1] = data.getTimestamp();
				}
				//start time, the oldest row so far
				timestamps[0] = data.getTimestamp();
			}
			System.out.println("Found " + uniqueMacCount + " unique macs in " + limit + " records");
			
		} catch (NoDocumentException e) {
			// With no rows the MAC list stays empty and the method returns below, before the
			// still-null timestamps are read.
			System.out.println("VIEW - END - NO DATA!");
		}
		
		//1. recover SensorLocation for given Mac(s)
		//2. get SiteLocation based on sensorLocation
		//3. Get Client ID (aka user id) and choose unique instances
		//4. List full client document for each site found (generate list)
		
		if (uniqueMacs.size() == 0) {
			System.out.println("Could not find any data...");
			return;
		}
		
		// MACs with no sensor or site location are reported and skipped; several MACs at sites
		// with the same owner add that owner once.
		for (Long mac : uniqueMacs) {
			//for each stream, query for metadata to recover OWNER (client id)
			ISensorLocation sensorLocationExist = SensorMetadata.getSensorLocation(mac);
			
			if (sensorLocationExist == null) {
				System.out.println("Could not get SensorLocation for mac [" + mac + "]");
			}
			else {
				ISiteLocation site = SensorMetadata.getSiteLocation(sensorLocationExist);
				if (site == null) {
					System.out.println("Could not get SiteLocation for mac [" + mac + "]");
				}
				else {
					if (!uniqueClients.contains(site.getOwner())) {
						uniqueClients.add(site.getOwner());
					}
				}
			}
		}
		
		//List the clients that were found...
		System.out.println("Found " + uniqueClients.size() + " unique clients in " + limit + " records");
		Date start = new Date(timestamps[0].longValue());
		Date end   = new Date(timestamps[1].longValue());
		
		System.out.println("Date range of query: start[" + start.toString() + "] end[" + end.toString() + "]");
		System.out.println("Active Client List:");
		ICRUD clientDAO = DAOFactory.getDAOFactory(DAOFactory.COUCHDB).getClientDAO();
		for (String clientID : uniqueClients) {
			// Client ids for which the DAO returns null are passed over silently.
			ClientImpl client = (ClientImpl) clientDAO.getByID(clientID);
			if (client != null) {
				System.out.println("=========================================================");
				System.out.println("First Name: " + client.getContactFirstName());
				System.out.println("Last  Name: " + client.getContactLastName());
				System.out.println("Contact Email: " + client.getContactEmail());
				System.out.println("=========================================================");
			}
		}
	}

}
