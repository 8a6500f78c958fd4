/*
 * Tests Sensor's mapping between type codes, names and labels, its range check, its expected value
 * ranges, and JAXB round trips of the report beans.
 */
package com.melvelor.air.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvelor.air.math.NumberRange;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

public class SensorTest {

	@Test
	public void everyNamedTypeCodeMapsBackToItsName() {
		for (Sensor.type t : Sensor.type.values()) {
			int code = Sensor.getTypeByAsciiCode(t.name());
			// Names whose lookup gives 0 have no code and are skipped; each other code must map
			// back to the same enum constant.
			if (code != 0) {
				assertEquals(t.name(), t, new Sensor(code).getType());
			}
		}
		assertEquals(0xF6, Sensor.getTypeByAsciiCode("TEMP"));
		// An unmatched name gives 0 rather than an error.
		assertEquals(0, Sensor.getTypeByAsciiCode("H"));
	}

	@Test
	public void unknownByteKeepsItsCodeAndIsItsOwnLabel() {
		Sensor s = new Sensor(0x36);
		assertEquals(Sensor.type.UNKNOWN, s.getType());
		assertEquals(0x36, s.getTypeByte());
		// An unknown type's label is its code in decimal: 0x36 is 54.
		assertEquals("54", s.getLabel());
		assertEquals("Carbon Dioxide", Sensor.getLabelByByte(0xB5));
		assertEquals("Temperature", Sensor.getLabelByByte(0xF6));
	}

	@Test
	public void typeInRangeRejectsReservedBytes() {
		assertTrue(Sensor.sensorTypeInRange(0xF6));
		assertTrue(Sensor.sensorTypeInRange(0x1A));
		// 0x1A is accepted but 0x19 below it is not; 0xF0, 0xF5, 0xFA and 0xFF are rejected around
		// the accepted 0xF6.
		assertFalse(Sensor.sensorTypeInRange(0x19));
		assertFalse(Sensor.sensorTypeInRange(0xF0));
		assertFalse(Sensor.sensorTypeInRange(0xF5));
		assertFalse(Sensor.sensorTypeInRange(0xFA));
		assertFalse(Sensor.sensorTypeInRange(0xFF));
	}

	@Test
	public void expectedRangesPerType() {
		NumberRange co2 = Sensor.getExpectedRange(0xB5);
		assertEquals(0, co2.getMin().intValue());
		assertEquals(10000, co2.getMax().intValue());
		assertEquals(70, Sensor.getExpectedRange(0xF6).getMax().intValue());
		// A code without a range gives 0 to 0 rather than null.
		NumberRange none = Sensor.getExpectedRange(0x2E);
		assertEquals(0, none.getMin().intValue());
		assertEquals(0, none.getMax().intValue());
	}

	static Object xmlRoundTrip(JAXBContext context, Object bean) throws Exception {
		StringWriter xml = new StringWriter();
		context.createMarshaller().marshal(bean, xml);
		return context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
	}

	@Test
	public void reportBeansBindToXmlAndKeepTheWholeMac() throws Exception {
		// A mac wider than 32 bits checks that the XML binding keeps every bit of the long.
		long mac = 0x0013A20040882D39L;
		JAXBContext context = JAXBContext.newInstance(SensorReportImpl.class, AlertHistoryImpl.class);
		SensorReportImpl report = (SensorReportImpl) xmlRoundTrip(context, new SensorReportImpl(mac, 0xF6, 21.5f, 1L));
		assertEquals(mac, report.getMac());
		assertEquals(21.5f, report.getData(), 0f);
		AlertHistoryImpl history = (AlertHistoryImpl) xmlRoundTrip(context, new AlertHistoryImpl("5", 1L, 0xF6, 30f, "alert-1"));
		assertEquals("alert-1", history.getAlertId());
		assertEquals(30f, history.getSensorData(), 0f);
		assertEquals(mac, new SensorPropertyValueImpl(mac, 0xF6, 1f).getMac());
	}
}
