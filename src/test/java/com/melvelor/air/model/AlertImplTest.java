/*
 * Tests AlertImpl's threshold rules on readings at chosen hours and the alert messages for sensors
 * placed at given coordinates. Message tests save a site and a sensor location under a random mac
 * in CouchDB and point the geonames client at a local server, so time zone and country follow from
 * the coordinates. Expected local times are formatted from the fixed TIME in the zone those
 * coordinates should resolve to.
 */
package com.melvelor.air.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvelor.air.db.AirClientData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.TimeZone;

import org.geonames.WebService;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Alert rules; the messages read CouchDB and the geonames stand-in (stubs/services.sh).
 */
public class AlertImplTest {

	static final long TIME = 1700000000000L;

	@BeforeClass
	public static void useGeonamesStandIn() {
		WebService.setGeoNamesServer("127.0.0.1:8095");
	}

	/**
	 * A reading of type 0xB5 for mac 5 at the given hour of local time; only the hour matters to
	 * the threshold window.
	 */
	static SensorReport reading(float value, int hour) {
		GregorianCalendar cal = new GregorianCalendar();
		cal.set(2024, Calendar.MARCH, 5, hour, 0, 0);
		SensorReport r = new SensorReport(0xB5, 5L);
		r.setTimestamp(cal.getTimeInMillis());
		r.setData(value);
		return r;
	}

	static AlertImpl alert(float a, boolean aType, float b, boolean bType) {
		AlertImpl alert = new AlertImpl();
		alert.setThresholdA(a);
		alert.setThresholdAType(aType);
		alert.setThresholdB(b);
		alert.setThresholdBType(bType);
		// Threshold B applies between hours 9 and 17; outside that window threshold A applies.
		alert.setThresholdBStartTime(9f);
		alert.setThresholdBEndTime(17f);
		return alert;
	}

	@Test
	public void thresholdBAppliesInsideItsWindowAndAOutside() {
		// Inside the window B is a floor of 10, so 5 trips and 60 does not, and hour 9 counts as
		// inside; outside, A is a ceiling of 50, so 60 trips while 5 and 50 do not; 10 at noon
		// does not trip, so both limits are strict.
		AlertImpl alert = alert(50f, AlertImpl.THRESH_CEIL_TYPE, 10f, AlertImpl.THRESH_FLOOR_TYPE);
		assertTrue(alert.thresholdExceeded(reading(5f, 12)));
		assertFalse(alert.thresholdExceeded(reading(60f, 12)));
		assertTrue(alert.thresholdExceeded(reading(5f, 9)));
		assertTrue(alert.thresholdExceeded(reading(60f, 20)));
		assertFalse(alert.thresholdExceeded(reading(5f, 20)));
		assertFalse(alert.thresholdExceeded(reading(50f, 20)));
		assertFalse(alert.thresholdExceeded(reading(10f, 12)));
	}

	@Test
	public void equalThresholdsUseTheTypeOfTheirWindow() {
		// Both thresholds are 30: at noon the ceiling B trips on 40 but not 20, and at hour 20 the
		// floor A trips on 20.
		AlertImpl alert = alert(30f, AlertImpl.THRESH_FLOOR_TYPE, 30f, AlertImpl.THRESH_CEIL_TYPE);
		assertFalse(alert.thresholdExceeded(reading(20f, 12)));
		assertTrue(alert.thresholdExceeded(reading(40f, 12)));
		assertTrue(alert.thresholdExceeded(reading(20f, 20)));
	}

	@Test
	public void macListsParseWithBadEntriesAsZero() {
		// "ab" fails to parse and becomes 0 in its place, so the array keeps one entry per item.
		assertArrayEquals(new long[] {12, 0, 7}, AlertImpl.deserializeMacStr("12,ab,7"));
		AlertImpl alert = new AlertImpl();
		alert.setSensorMacs("1082666319,2");
		assertArrayEquals(new long[] {1082666319L, 2}, alert.deserializeMacs());
	}

	/** A sensor location at lat/lon under a site with these texts; returns its mac. */
	static long placeSensor(float lat, float lon, String siteDescription) {
		// A random nine-digit mac keeps documents saved by earlier runs from matching.
		long mac = 100000000L + new Random().nextInt(900000000);
		AirClientData db = new AirClientData();
		SiteLocationDoc site = new SiteLocationDoc();
		site.setId("site-" + mac);
		site.setDescription(siteDescription);
		site.setStreetAddress("1 Main St");
		site.setState("NY");
		site.setZipCode("10001");
		db.dbClient().save(site);
		SensorLocationDoc location = new SensorLocationDoc();
		location.setMac(String.valueOf(mac));
		location.setOwner(site.getId());
		location.setDescription("Lab");
		location.setLat(lat);
		location.setLon(lon);
		db.dbClient().save(location);
		db.dbClient().shutdown();
		return mac;
	}

	static SensorReport temperature(long mac, float celsius) {
		SensorReport r = new SensorReport(0xF6, mac);
		r.setTimestamp(TIME);
		r.setData(celsius);
		return r;
	}

	static String localTime(String zone) {
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone(zone));
		return format.format(TIME);
	}

	@Test
	public void messagesInTheUsShowFahrenheitLocalTimeAndTheSite() {
		long mac = placeSensor(40.7f, -74.0f, "Head office");
		String sms = AlertImpl.getSMSMessage(temperature(mac, 25f));
		// A US sensor reports Fahrenheit: 25 * 9 / 5 + 32 = 77.0.
		assertTrue(sms, sms.contains("data:77.0"));
		assertTrue(sms, sms.contains(localTime("America/New_York")));
		assertTrue(sms, sms.contains("Site Desc:Head office"));

		EmailMessage email = AlertImpl.getEmailMessage(temperature(mac, 25f), 0xF6);
		assertTrue(email.getBody(), email.getBody().contains("data:77.0"));
		assertTrue(email.getBody(), email.getBody().contains(
				"Description: Head office Street Address: 1 Main St State: NY Zip Code: 10001"));
		assertEquals("Sensor Temperature exceeded threshold at " + localTime("America/New_York"), email.getSubject());
	}

	@Test
	public void messagesElsewhereKeepCelsiusAndLongSmsIsCut() {
		StringBuilder longText = new StringBuilder();
		for (int i = 0; i < 20; i++) {
			longText.append("Warehouse ");
		}
		long mac = placeSensor(35.7f, 139.7f, longText.toString());
		String sms = AlertImpl.getSMSMessage(temperature(mac, 25f));
		// The site text is 20 * 10 = 200 characters, so the SMS is cut to 159 characters ending in
		// "...".
		assertEquals(159, sms.length());
		assertTrue(sms, sms.endsWith("..."));
		assertTrue(sms, sms.contains("data:25.0"));
		// Etc/GMT-9 is UTC+9, since the POSIX sign is inverted.
		assertTrue(sms, sms.contains(localTime("Etc/GMT-9")));

		String email = AlertImpl.getEmailMessage(temperature(mac, 25f), 0xF6).getBody();
		assertTrue(email, email.contains("data:25.0"));
	}

	@Test
	public void messagesWithoutASensorLocationStillSayWhat() {
		SensorReport r = temperature(7L, 25f);
		String sms = AlertImpl.getSMSMessage(r);
		// Mac 7 has no sensor location, so the message falls back to the mac and the type label.
		assertTrue(sms, sms.startsWith("MAC: 7 Temperature exceeded threshold at "));
		assertTrue(sms, sms.contains("data:25.0"));
		assertTrue(AlertImpl.getEmailMessage(r, 0xF6).getBody().startsWith("MAC: 7 Temperature exceeded"));
	}
}
