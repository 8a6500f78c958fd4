/*
 * Queries one document from the "main/by_mac" view so that CouchDB brings that view's index up to
 * date, logs when a row comes back and shuts the client down afterwards; main runs it once on the
 * calling thread.
 */
package com.melvelor.utils;

import com.melvelor.air.db.AirData;
import com.melvelor.air.model.SensorReportDoc;

import java.io.IOException;

import org.apache.log4j.Logger;

public class UpdateViews implements Runnable {

	private String threadName;
	static Logger log = Logger.getLogger(UpdateViews.class.getName());
	
	public UpdateViews(String name) throws IOException {
		threadName = name;
	}
	
	public void run() {
		AirData ad = null;
		try {
			// The client is created inside the try so the finally block can shut it down even if
			// the query throws.
			ad = new AirData(true);
			//query for 1 document will generate new view update
			int cnt = ad.dbClient().view("main/by_mac")
				              .limit(1)
				              .includeDocs(true)
				              .query(SensorReportDoc.class).size();
			   if (cnt > 0) {
				   log.info("VIEW UPDATED");
			   }
		} catch (Exception ex) {
			log.error(ex.getMessage());
		} finally {
			if (ad != null) {
				ad.dbClient().shutdown();
			}
		}
	}
	
	public static void main(String[] args) {
		try {
			UpdateViews uv = new UpdateViews("Update Views");
			uv.run();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

}
