/*
 * Keeps a Redis set of authorized sensor MAC addresses in step with the database and answers
 * membership checks against it. Each run reads every document from the sensorlocations/by_owner
 * view, collects their distinct MACs and rewrites the set under PCacheProtocol.KEY_AUTH_MACS in
 * one MULTI/EXEC transaction. isAuthorized is static and reads the static pool, so an instance
 * must be constructed before it is called, and each construction replaces the shared pool, host,
 * password and logger.
 */
package com.melvelor.air.server.api;

import com.melvelor.air.config.Config;
import com.melvelor.air.db.AirClientData;
import com.melvelor.air.helpers.PCacheProtocol;
import com.melvelor.air.model.SensorLocationDoc;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.configuration.Configuration;
import org.apache.log4j.Logger;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.Transaction;

public class APIMacUpdater implements Runnable {

	private static JedisPool pool;
	private static String redisUrl;
	private static String redisKey;
	static Logger log = null;

	public APIMacUpdater() throws IOException {
		log = Logger.getLogger(APIMacUpdater.class.getName());

		Configuration config = Config.getInstance().getConfigure();
		redisUrl = config.getString("redis.hostname");
		redisKey = config.getString("redis.password");

		pool = new JedisPool(new JedisPoolConfig(), redisUrl);
	}
	
	/**
	 * Catches every Throwable and only logs it, so a failed refresh never escapes to a
	 * ScheduledExecutorService, which would cancel all later runs.
	 */
	@Override
	public void run() {
		//TODO Thread prio?  Interrupt?
		try {
			log.info("Updating Authorized Macs...");
			refreshAuthorizedMacs();
			log.info("...Updated");
		} catch (RuntimeException e) {
			log.error("Runtime Exception: " + e.getMessage());
		} catch (Exception e) {
			log.error("Caught Exception: " + e.getMessage());
		} catch (Error e) {
			log.error("Caught Error: " + e.getMessage());
		} catch (Throwable e) {
			log.error("Caught Throwable: " + e.getMessage());
		}
	}

	/**
	 * Compares the exact string with the set members written by refreshAuthorizedMacs; failures
	 * are logged and rethrown, and the connection is returned in every case.
	 */
	public static boolean isAuthorized(String macAddr) throws Exception {
		Jedis jedis = null;
		try {
			jedis = pool.getResource();
			jedis.auth(redisKey);
			return (jedis.sismember(PCacheProtocol.KEY_AUTH_MACS, macAddr) == true);
		} catch (Exception e) {
			log.error(e.getMessage());
			throw e;
		} finally {
			pool.returnResource(jedis);
		}
	}

	private void refreshAuthorizedMacs() {
		Jedis jedis = null;
		AirClientData client = null;
		try {
			// A HashSet keeps one copy of a MAC shared by several location documents.
			HashSet<String> macs = new HashSet<String>();
			
			long startTime = Calendar.getInstance().getTimeInMillis();
			client = new AirClientData();
			List<SensorLocationDoc> docs = client.dbClient()
					.view("sensorlocations/by_owner")
					.includeDocs(true)
					.query(SensorLocationDoc.class);
			for (SensorLocationDoc doc : docs) {
				System.out.println("Doc ID:"+doc.getId()+" Sensor Owner:"+doc.getOwner()+" MAC:"+doc.getMac());
				macs.add(doc.getMac());
			}
			
			long endTime = Calendar.getInstance().getTimeInMillis();
			System.out.println("Start time for list generation:"+startTime+" End time for list generation:"+endTime+" Total time elapsed (s): "+(float)((endTime-startTime)/1000.0));
			
			System.out.println("Total Active MACs:"+macs.size());
	
			jedis = pool.getResource();
			jedis.auth(redisKey);
			
			// replace the cached set of authorized MACs in a single transaction
			Transaction t = jedis.multi();
			// Deleting inside the transaction rebuilds the set from scratch, so MACs gone from the
			// database drop out; with no documents the set ends up absent and every check fails.
			t.del(PCacheProtocol.KEY_AUTH_MACS);
			for (String mac : macs) {
				t.sadd(PCacheProtocol.KEY_AUTH_MACS, mac);
			}
			List<Object> result = t.exec();

			System.out.println("Updated Cache, result: "+result);
		} catch (Exception e) {
			log.error(e.getMessage());
		} finally {
			if (client != null) {
				client.dbClient().shutdown();
			}
			pool.returnResource(jedis);
		}
	}


	/**
	 * Runs a single refresh by hand outside the servlet container.
	 */
	public static void main(String[] args) {
		try {
			APIMacUpdater updater = new APIMacUpdater();
			updater.run();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
}
