/*
 * Looks up the client owning a sensor MAC by following its sensor location, then its site
 * location, then the site owner's id in the client DAO; main runs this for one fixed MAC and
 * prints the contact name and email.
 */
package com.melvelor.utils;

import com.melvelor.air.dao.DAOFactory;
import com.melvelor.air.dao.ICRUD;
import com.melvelor.air.db.SensorMetadata;
import com.melvelor.air.entities.ISensorLocation;
import com.melvelor.air.entities.ISiteLocation;
import com.melvelor.air.model.ClientImpl;

public class FindClientByMac {

	public static void main(String[] args) {

		long mac = 1082666319L;
		ClientImpl client = null;
		
		//look up the client owning this mac
		client = find(mac);
	
		if (client != null) {
			System.out.println("=========================================================");
			System.out.println("First Name: " + client.getContactFirstName());
			System.out.println("Last  Name: " + client.getContactLastName());
			System.out.println("Contact Email: " + client.getContactEmail());
			System.out.println("=========================================================");
		}
		else {
			System.out.println("Error, could not locate Client for mac:" + mac);
		}
		
	}

	/**
	 * Returns null when either metadata lookup misses; otherwise returns whatever the DAO gives
	 * for the owner id, cast to ClientImpl.
	 */
	public static ClientImpl find(long mac) {
		
		ISensorLocation sensorLocationExist = SensorMetadata.getSensorLocation(Long.valueOf(mac));
		ClientImpl client = null;
		if (sensorLocationExist == null) {
			System.out.println("Could not get SensorLocation for mac [" + mac + "]");
			return null;
		}
		else {
			ISiteLocation site = SensorMetadata.getSiteLocation(sensorLocationExist);
			if (site == null) {
				System.out.println("Could not get SiteLocation for mac [" + mac + "]");
				return null;
			}
			else {
				ICRUD clientDAO = DAOFactory.getDAOFactory(DAOFactory.COUCHDB).getClientDAO();	
				// The site's owner value is passed as the client id.
				client = (ClientImpl) clientDAO.getByID(site.getOwner());
			}
		}
		
		return(client);
	}
}
