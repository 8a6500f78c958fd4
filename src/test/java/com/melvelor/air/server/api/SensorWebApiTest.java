/*
 * Runs the webapp from src/main/webapp in Jetty on the port of the configured apiHostname and
 * tests the SensorAPI servlet end to end against Redis, CouchDB and SQS. One random mac gets a
 * sensor location before startup, and APIMacUpdater copies sensor location macs into the Redis set
 * macs.auth, which requests are checked against. Tests share one queue, so they clear it with
 * AWSUtils before counting messages through the SQS queue attributes.
 */
package com.melvelor.air.server.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazonaws.services.sqs.model.GetQueueAttributesRequest;
import com.amazonaws.services.sqs.model.Message;
import com.amazonaws.services.sqs.model.ReceiveMessageRequest;
import com.google.gson.Gson;
import com.melvelor.air.config.Config;
import com.melvelor.air.db.AirClientData;
import com.melvelor.air.messaging.MessagingContext;
import com.melvelor.air.model.SensorLocationDoc;
import com.melvelor.air.model.SensorReport;
import com.melvelor.utils.AWSUtils;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletHandler;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lightcouch.Response;

import redis.clients.jedis.Jedis;

/**
 * The webapp as web.xml joins it, in Jetty on the apiHostname port, with Redis, CouchDB and SQS
 * stand-ins running (stubs/services.sh).
 */
public class SensorWebApiTest {

	static Server server;
	/**
	 * A random nine-digit mac keeps each run's sensor location apart from those of earlier runs.
	 */
	static long mac = 100000000L + new Random().nextInt(900000000);

	static void addSensorLocation(long mac) {
		SensorLocationDoc doc = new SensorLocationDoc();
		doc.setMac(String.valueOf(mac));
		doc.setOwner("site-of-" + mac);
		AirClientData db = new AirClientData();
		db.dbClient().save(doc);
		db.dbClient().shutdown();
	}

	@BeforeClass
	public static void startWebapp() throws Exception {
		addSensorLocation(mac);
		// apiHostname is host:port; only the port is used and the server binds to 127.0.0.1.
		String port = Config.getInstance().getConfigure().getString("apiHostname").split(":")[1];
		server = new Server(new InetSocketAddress("127.0.0.1", Integer.parseInt(port)));
		WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
		// Parent-first class loading lets the webapp and the test use the same loaded classes and
		// so the same static singletons.
		webapp.setParentLoaderPriority(true);
		server.setHandler(webapp);
		server.start();
		// the listener's first refresh runs in its own thread; this one has finished on return
		APIMacUpdater.main(new String[0]);
	}

	@AfterClass
	public static void stopWebapp() throws Exception {
		server.stop();
	}

	static String get(String query) throws Exception {
		return read("http://" + Config.getInstance().getConfigure().getString("apiHostname") + "/SensorAPI?" + query);
	}

	static String read(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static int queued() {
		MessagingContext ctx = MessagingContext.getSingletonObject();
		GetQueueAttributesRequest req = new GetQueueAttributesRequest(ctx.getSqsQueueURL())
				.withAttributeNames("ApproximateNumberOfMessages");
		return Integer.parseInt(ctx.getSQSClientInstance().getQueueAttributes(req).getAttributes().get("ApproximateNumberOfMessages"));
	}

	static SensorReport report(long mac, float value) {
		SensorReport r = new SensorReport(0xF6, mac);
		r.setTimestamp(System.currentTimeMillis());
		r.setData(value);
		return r;
	}

	@Test
	public void macRefreshPutsSensorLocationMacsInRedis() throws Exception {
		long newMac = mac + 1;
		addSensorLocation(newMac);
		// After the refresh both the new mac and the first one must be in the set, and
		// isAuthorized must accept the new one.
		APIMacUpdater.main(new String[0]);
		try (Jedis jedis = new Jedis(Config.getInstance().getConfigure().getString("redis.hostname"))) {
			jedis.auth(Config.getInstance().getConfigure().getString("redis.password"));
			assertTrue(jedis.sismember("macs.auth", String.valueOf(newMac)));
			assertTrue(jedis.sismember("macs.auth", String.valueOf(mac)));
		}
		assertTrue(APIMacUpdater.isAuthorized(String.valueOf(newMac)));
	}

	@Test
	public void oneReadingOfAnAuthorisedMacIsQueued() throws Exception {
		AWSUtils.deleteAllQueuedMessages();
		assertEquals(0, queued());
		// a=1 selects POSTDATA, as APIActionTest's mapping shows, and 246 is the 0xF6 temperature
		// code.
		assertEquals("200", get("a=1&m=" + mac + "&st=246&t=1700000000000&d=21.5"));
		assertEquals(1, queued());
		MessagingContext ctx = MessagingContext.getSingletonObject();
		List<Message> messages = ctx.getSQSClientInstance().receiveMessage(new ReceiveMessageRequest(ctx.getSqsQueueURL())).getMessages();
		// The queued body is the report as JSON, so Gson reads it back into a SensorReport.
		SensorReport queuedReport = new Gson().fromJson(messages.get(0).getBody(), SensorReport.class);
		assertEquals(mac, queuedReport.getLocation().getMacAddress());
		assertEquals(21.5f, queuedReport.getData(), 0f);
		assertEquals(246, queuedReport.getSensor().getTypeCode());
		AWSUtils.deleteAllQueuedMessages();
		assertEquals(0, queued());
	}

	@Test
	public void apiClientGetsTheServersCode() throws Exception {
		AWSUtils.deleteAllQueuedMessages();
		assertEquals(200, APIClient.queueSensorReport(report(mac, 20f)));
		assertEquals(200, APIClient.queueSensorReports(new ArrayList<>(Arrays.asList(report(mac, 21f), report(mac, 22f)))));
		// One single report plus a batch of two leaves three messages.
		assertEquals(3, queued());
	}

	@Test
	public void batchWithAnUnknownMacIsPartlyAccepted() throws Exception {
		String json = new Gson().toJson(Arrays.asList(report(mac, 21f), report(7L, 22f)));
		// Encoded twice: one layer is removed with the query string, which leaves an encoded batch
		// value.
		String bd = URLEncoder.encode(URLEncoder.encode(json, "UTF-8"), "UTF-8");
		// 206 for a batch mixing the authorised mac with unknown mac 7; malformed JSON gives 802
		// and a missing batch 402.
		assertEquals("206", get("a=2&bd=" + bd));
		assertEquals("802", get("a=2&bd=" + URLEncoder.encode("[{", "UTF-8")));
		assertEquals("402", get("a=2"));
	}

	@Test
	public void badRequestsGetTheirCodes() throws Exception {
		// Missing fields give 402, unknown mac 7 gives 401, unknown or non-numeric actions 404 and
		// a non-numeric value 802.
		assertEquals("402", get("m=" + mac));
		assertEquals("402", get("a=1&st=246&t=1&d=1"));
		assertEquals("402", get("a=1&m=" + mac + "&st=246&t=1"));
		assertEquals("401", get("a=1&m=7&st=246&t=1&d=1"));
		assertEquals("404", get("a=9"));
		assertEquals("404", get("a=POSTDATA"));
		assertEquals("802", get("a=1&m=" + mac + "&st=246&t=1&d=warm"));
	}

	@Test
	public void olderSensorApiQueuesAuthorisedBatchesDespiteABadStoredMac() throws Exception {
		// A sensor location whose mac is not a number; the older servlet must still accept batches
		// from valid macs.
		SensorLocationDoc bad = new SensorLocationDoc();
		bad.setMac("not-a-mac");
		bad.setOwner("0-listed-first");
		AirClientData db = new AirClientData();
		Response saved = db.dbClient().save(bad);
		// Port 0 lets Jetty pick a free port, read back from the connector below.
		Server old = new Server(new InetSocketAddress("127.0.0.1", 0));
		ServletHandler handler = new ServletHandler();
		handler.addServletWithMapping(SensorAPI.class, "/old");
		old.setHandler(handler);
		try {
			old.start();
			// The older servlet takes the action by name and a batch encoded only once.
			String url = "http://127.0.0.1:" + ((ServerConnector) old.getConnectors()[0]).getLocalPort() + "/old?a=POSTDATA_BATCH&bd=";
			AWSUtils.deleteAllQueuedMessages();
			String json = new Gson().toJson(Arrays.asList(report(mac, 21f), report(mac, 22f)));
			assertEquals("200", read(url + URLEncoder.encode(json, "UTF-8")));
			assertEquals(2, queued());
			assertEquals("802", read(url + URLEncoder.encode("[{", "UTF-8")));
			// A missing bd value gives 802 here, where the webapp returns 402.
			assertEquals("802", read(url));
		} finally {
			old.stop();
			// The bad document is removed by id and revision whether or not the assertions passed.
			db.dbClient().remove(saved.getId(), saved.getRev());
			db.dbClient().shutdown();
		}
	}
}
