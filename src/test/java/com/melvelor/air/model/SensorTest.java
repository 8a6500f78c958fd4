package com.melvelor.air.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvelor.air.math.NumberRange;

import org.junit.Test;

public class SensorTest {

	@Test
	public void everyNamedTypeCodeMapsBackToItsName() {
		for (Sensor.type t : Sensor.type.values()) {
			int code = Sensor.getTypeByAsciiCode(t.name());
			if (code != 0) {
				assertEquals(t.name(), t, new Sensor(code).getType());
			}
		}
		assertEquals(0xF6, Sensor.getTypeByAsciiCode("TEMP"));
		assertEquals(0, Sensor.getTypeByAsciiCode("H"));
	}

	@Test
	public void unknownByteKeepsItsCodeAndIsItsOwnLabel() {
		Sensor s = new Sensor(0x36);
		assertEquals(Sensor.type.UNKNOWN, s.getType());
		assertEquals(0x36, s.getTypeByte());
		assertEquals("54", s.getLabel());
		assertEquals("Carbon Dioxide", Sensor.getLabelByByte(0xB5));
		assertEquals("Temperature", Sensor.getLabelByByte(0xF6));
	}

	@Test
	public void typeInRangeRejectsReservedBytes() {
		assertTrue(Sensor.sensorTypeInRange(0xF6));
		assertTrue(Sensor.sensorTypeInRange(0x1A));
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
		NumberRange none = Sensor.getExpectedRange(0x2E);
		assertEquals(0, none.getMin().intValue());
		assertEquals(0, none.getMax().intValue());
	}
}
