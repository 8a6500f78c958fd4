/*
 * Runs XBeeSetup and E2VTest in separate JVMs against a scripted serial device on /dev/ttyUSB<n>
 * and checks their output and exit codes. startDevice starts the device in a chosen mode and waits
 * until it reports ready. runMain then launches the tool with the test classpath, and output reads
 * what it printed after it ends. Each test destroys its device in finally and uses its own port
 * numbers.
 */
package com.melvelor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * XBeeSetup and E2VTest as their mains run, against the device stand-in (stubs/devices).
 */
public class SerialToolsTest {

	/** The stand-in on /dev/ttyUSB<n>, ready to answer; its reports come from the reader. */
	public static Process startDevice(int n, String... mode) throws Exception {
		// Extra mode arguments, such as the e2v value, follow the port number.
		List<String> cmd = new ArrayList<>(Arrays.asList("bash", "stubs/devices/device.sh", String.valueOf(n)));
		cmd.addAll(Arrays.asList(mode));
		Process device = new ProcessBuilder(cmd).start();
		// Blocks until the device's first stderr line, so the tool never starts before the port
		// answers; mode must hold at least one element.
		String first = new BufferedReader(new InputStreamReader(device.getErrorStream())).readLine();
		assertEquals(mode[0] + " ready", first);
		assertTrue(new File("/dev/ttyUSB" + n).exists());
		return device;
	}

	static Process runMain(Class<?> main, String... args) throws Exception {
		List<String> cmd = new ArrayList<>(Arrays.asList("java", "-cp", System.getProperty("java.class.path"), main.getName()));
		cmd.addAll(Arrays.asList(args));
		// stderr is merged into stdout, so output also sees error messages.
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		// Fails the test if the tool runs longer than 60 seconds.
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		return p;
	}

	static String output(Process p) throws Exception {
		return new String(p.getInputStream().readAllBytes());
	}

	@Test
	public void xbeeSetupSetsThePanId() throws Exception {
		Process device = startDevice(40, "xbee");
		try {
			Process p = runMain(XBeeSetup.class, "-port", "/dev/ttyUSB40", "-panid", "2056");
			assertTrue(output(p).contains("Set PANID success!"));
			assertEquals(0, p.exitValue());
			// The device prints the ATID argument read as hex; 2056 is 8*256+8, so it must arrive
			// as 808 and be logged as "PAN ID 0x808".
			assertEquals("PAN ID 0x808", new BufferedReader(new InputStreamReader(device.getErrorStream())).readLine());
		} finally {
			device.destroy();
		}
	}

	@Test
	public void xbeeSetupFailsWhenNothingOrOnlyCommandModeAnswersAndNeedsAPort() throws Exception {
		String[] modes = {"silent", "xbee-mute"};
		int[] ports = {41, 45};
		for (int i = 0; i < modes.length; i++) {
			Process device = startDevice(ports[i], modes[i]);
			try {
				Process p = runMain(XBeeSetup.class, "-port", "/dev/ttyUSB" + ports[i], "-panid", "2056");
				assertTrue(modes[i], output(p).contains("Set PANID failed!"));
				assertEquals(255, p.exitValue());
			} finally {
				device.destroy();
			}
		}
		// Port 49 has no device, so opening it fails the same way.
		Process noPort = runMain(XBeeSetup.class, "-port", "/dev/ttyUSB49", "-panid", "2056");
		assertTrue(output(noPort).contains("Set PANID failed!"));
		assertEquals(255, noPort.exitValue());
		Process usage = runMain(XBeeSetup.class, "-panid", "2056");
		assertTrue(output(usage).startsWith("Usage: java -jar XBeeSetup.jar"));
	}

	@Test
	public void e2vTestReadsAMeasurement() throws Exception {
		Process device = startDevice(42, "e2v", "412.5");
		try {
			Process p = runMain(E2VTest.class, "-port", "/dev/ttyUSB42");
			assertTrue(output(p).contains("Data arrived:"));
			// A successful read still ends with exit status 1.
			assertEquals(1, p.exitValue());
		} finally {
			device.destroy();
		}
		assertTrue(output(runMain(E2VTest.class)).startsWith("Usage: java -jar E2VTest.jar"));
	}

	@Test
	public void e2vTestFailsWhenNothingAnswersOrThereIsNoPort() throws Exception {
		Process device = startDevice(46, "silent");
		try {
			assertEquals(255, runMain(E2VTest.class, "-port", "/dev/ttyUSB46").exitValue());
		} finally {
			device.destroy();
		}
		assertEquals(255, runMain(E2VTest.class, "-port", "/dev/ttyUSB49").exitValue());
	}
}
