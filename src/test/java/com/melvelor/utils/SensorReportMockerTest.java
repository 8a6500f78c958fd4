/*
 * Runs SensorReportMocker.main with stdout captured and checks its twenty printed lines for a
 * fixed doc type and location, sensor type 0xB5, and a value from 0 to the max of that type's
 * expected range.
 */
package com.melvelor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvelor.air.model.Sensor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SensorReportMockerTest {

	@Test
	public void mainPrintsTwentyCo2ReportsInTheExpectedRange() {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			SensorReportMocker.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		// trim drops the final newline, so split yields exactly one entry per printed line.
		String[] lines = buf.toString().trim().split("\n");
		assertEquals(20, lines.length);
		float max = Sensor.getExpectedRange(0xB5).getMax().floatValue();
		for (String line : lines) {
			assertTrue(line, line.startsWith("doc_type:1 location: 111122 timestamp: "));
			assertTrue(line, line.contains(" sensor_type: " + 0xB5 + " data: "));
			float data = Float.parseFloat(line.substring(line.indexOf("data: ") + 6));
			assertTrue(line, data >= 0 && data <= max);
		}
	}
}
