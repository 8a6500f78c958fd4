/*
 * Exercises the CouchDB command-line tools against a running database. Helpers write linked
 * documents and capture stdout, then each test runs one tool's find or main method and checks what
 * it prints, logs or stores. addClientOfMac builds the sensor location, site and client chain that
 * FindClientByMac and ListActiveClients walk. newMac supplies fresh nine-digit macs from the
 * shared Random, so ids built from them rarely match documents already stored, and stdoutOf
 * collects what a main prints.
 */
package com.melvelor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvelor.air.dao.DAOFactory;
import com.melvelor.air.db.AirClientData;
import com.melvelor.air.db.AirData;
import com.melvelor.air.model.ClientDocImpl;
import com.melvelor.air.model.ClientImpl;
import com.melvelor.air.model.SensorLocationDoc;
import com.melvelor.air.model.SensorReport;
import com.melvelor.air.model.SensorReportDoc;
import com.melvelor.air.model.SiteLocationDoc;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

/**
 * The CouchDB command-line tools against the CouchDB stand-in (stubs/services.sh).
 */
public class CouchToolsTest {

	/**
	 * Shared by every newMac call and not seeded, so the macs differ from run to run.
	 */
	static final Random random = new Random();

	/** A client, its site and a sensor location of this mac. */
	public static ClientDocImpl addClientOfMac(long mac) {
		// Each document's owner field holds the id of the one above it: the location is owned by
		// "site-<mac>", which is owned by "client-<mac>"; the location is keyed by the mac as a
		// decimal string.
		AirClientData db = new AirClientData();
		ClientDocImpl client = new ClientDocImpl();
		client.setId("client-" + mac);
		client.setContactFirstName("Ada" + mac);
		client.setContactLastName("Lovelace");
		client.setContactEmail("ada@example.org");
		client.setNote("note " + mac);
		db.dbClient().save(client);
		SiteLocationDoc site = new SiteLocationDoc();
		site.setId("site-" + mac);
		site.setOwner(client.getId());
		db.dbClient().save(site);
		SensorLocationDoc location = new SensorLocationDoc();
		location.setMac(String.valueOf(mac));
		location.setOwner(site.getId());
		db.dbClient().save(location);
		// The connection is opened and shut down within each call, so callers need no open
		// database of their own.
		db.dbClient().shutdown();
		return client;
	}

	public static long newMac() {
		// nextInt(900000000) yields 0 to 899999999, so macs run from 100000000 to 999999999 and
		// always have nine digits.
		return 100000000L + random.nextInt(900000000);
	}

	static String stdoutOf(Runnable main) {
		// System.out is global, so it is restored in finally; an exception or failed assertion
		// inside main then cannot leave later output captured.
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Autoflush makes each println reach the buffer before it is read.
		System.setOut(new PrintStream(buf, true));
		try {
			main.run();
		} finally {
			System.setOut(old);
		}
		return buf.toString();
	}

	@Test
	public void findClientByMacFollowsLocationSiteClient() {
		long mac = newMac();
		addClientOfMac(mac);
		// The client must be the one reached through the chain, checked field by field, including
		// its id.
		ClientImpl client = FindClientByMac.find(mac);
		assertEquals("Ada" + mac, client.getContactFirstName());
		assertEquals("Lovelace", client.getContactLastName());
		assertEquals("ada@example.org", client.getContactEmail());
		assertEquals("client-" + mac, client.getId());
	}

	@Test
	public void findClientByMacNotFoundBranches() {
		// Nothing is stored for this mac yet, so the first lookup must fail at the location step.
		long orphan = newMac();
		assertTrue(stdoutOf(() -> assertNull(FindClientByMac.find(orphan))).contains("Could not get SensorLocation"));

		AirClientData db = new AirClientData();
		SensorLocationDoc location = new SensorLocationDoc();
		location.setMac(String.valueOf(orphan));
		// A location whose owner site does not exist lets the lookup get one step further, so it
		// fails at the site instead.
		location.setOwner("no-such-site-" + orphan);
		db.dbClient().save(location);
		db.dbClient().shutdown();
		assertTrue(stdoutOf(() -> assertNull(FindClientByMac.find(orphan))).contains("Could not get SiteLocation"));

		// Factory 1's client DAO must return null, not throw, for an unknown id.
		assertNull(DAOFactory.getDAOFactory(1).getClientDAO().getByID("no-such-client-" + orphan));
	}

	@Test
	public void updateViewsLogsWhenTheViewHoldsDocuments() throws Exception {
		AirData db = new AirData();
		// At least one report must exist so the view holds documents and UpdateViews logs its
		// message.
		db.dbClient().save(new SensorReportDoc(new SensorReport(0xB5, newMac())));
		db.dbClient().shutdown();
		StringWriter log = new StringWriter();
		// The appender collects UpdateViews' log4j output in memory so the test can search it.
		Logger.getLogger(UpdateViews.class.getName()).addAppender(new WriterAppender(new SimpleLayout(), log));
		UpdateViews.main(new String[0]);
		assertTrue(log.toString(), log.toString().contains("VIEW UPDATED"));
	}

	@Test
	public void listActiveClientsNamesTheClientsOfTheNewestReports() throws Exception {
		long[] macs = {newMac(), newMac()};
		// readings of one mac alone first
		AirData db = new AirData();
		// Starting from an empty air_data database means the newest reports are only the ones this
		// test writes.
		db.dbClient().context().deleteDB("air_data", "delete database");
		db.dbClient().shutdown();
		db = new AirData(true);
		String out = "";
		for (long mac : macs) {
			addClientOfMac(mac);
			SensorReport report = new SensorReport(0xB5, mac);
			// The current time puts this report at the head of the by-timestamp view.
			report.setTimestamp(System.currentTimeMillis());
			db.dbClient().save(new SensorReportDoc(report));
			// brings the index up to date; on CouchDB UpdateViews does it for the whole design doc,
			// the stand-in indexes each view apart
			db.dbClient().view("main/by_timestamp").limit(1).queryView(long[].class, Object.class, null);
			// Runs after each save, so the first pass sees one client and the second pass sees
			// both.
			out = stdoutOf(() -> ListActiveClients.main(new String[0]));
			assertTrue(out, out.contains("First Name: Ada" + mac));
			assertTrue(out, out.contains("Date range of query"));
		}
		db.dbClient().shutdown();
		// out holds the second run, and the first mac's client must still be listed beside the
		// second's.
		assertTrue(out, out.contains("First Name: Ada" + macs[0]));
	}

	@Test
	public void exportDocsMovesOldReportsToAirData() {
		long mac = newMac();
		AirClientData old = new AirClientData();
		// Three raw map documents, not SensorReportDoc, with type 0xF6, the mac as location and
		// timestamps one millisecond apart.
		for (int i = 0; i < 3; i++) {
			Map<String, Object> doc = new HashMap<>();
			doc.put("type", 0xF6);
			doc.put("location", mac);
			doc.put("timestamp", 1700000000000L + i);
			doc.put("data", 20.5 + i);
			old.dbClient().save(doc);
		}
		// ExportDocs must copy the documents into AirData and also remove them from the client
		// database.
		ExportDocs.main(new String[0]);
		// Every sensor document in the old database must be gone, not just these three.
		assertEquals(0, old.dbClient().view("sensordocs/all").query(Object.class).size());
		old.dbClient().shutdown();

		AirData db = new AirData();
		// includeDocs returns the full moved documents for the mac, so their type and location can
		// be checked.
		List<SensorReportDoc> moved = db.dbClient().view("main/by_mac").key(mac).includeDocs(true).query(SensorReportDoc.class);
		db.dbClient().shutdown();
		assertEquals(3, moved.size());
		for (SensorReportDoc doc : moved) {
			assertEquals(0xF6, doc.getType());
			assertEquals(mac, doc.getLocation());
		}
	}
}
