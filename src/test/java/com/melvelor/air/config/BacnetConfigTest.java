/*
 * Tests BacnetConfig's units and device settings: the first test reads the default config file,
 * the second swaps in a hand-built configuration and restores the saved one.
 */
package com.melvelor.air.config;

import static org.junit.Assert.assertEquals;

import com.melvelor.air.model.Sensor;
import com.serotonin.bacnet4j.type.enumerated.EngineeringUnits;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.junit.Test;

public class BacnetConfigTest {

	@Test
	public void unitsPerSensorTypeFromTheDevFile() throws Exception {
		BacnetConfig.UnitsConfig units = BacnetConfig.getInstance().getUnitsConfig();
		// Sensor.getTypeByAsciiCode turns the config key name into the type code that getUnits
		// looks up.
		assertEquals(EngineeringUnits.degreesCelsius, units.getUnits(Sensor.getTypeByAsciiCode("TEMP")));
		assertEquals(EngineeringUnits.partsPerMillion, units.getUnits(Sensor.getTypeByAsciiCode("CO2")));
		assertEquals(EngineeringUnits.noUnits, units.getUnits(Sensor.getTypeByAsciiCode("PC0d3")));

		BacnetConfig.DeviceConfig device = BacnetConfig.getInstance().getDeviceConfig();
		assertEquals(0xBAC0, device.getPort());
		assertEquals("127.255.255.255", device.getBroadcastAddress());
	}

	@Test
	public void aBadUnitNameIsSkipped() throws Exception {
		BacnetConfig config = BacnetConfig.getInstance();
		// BacnetConfig is a singleton, so the original configuration is kept and put back in the
		// finally block for later tests.
		PropertiesConfiguration saved = config.getConfigure();
		PropertiesConfiguration conf = new PropertiesConfiguration();
		conf.setProperty("bacnet.units.RH", "percentWet");
		conf.setProperty("bacnet.units.TEMP", "degreesFahrenheit");
		config.setConfig(conf);
		try {
			BacnetConfig.UnitsConfig units = config.getUnitsConfig();
			// The entry with an unknown unit name gives noUnits rather than an error, while the
			// valid name still resolves.
			assertEquals(EngineeringUnits.noUnits, units.getUnits(0xF8));
			assertEquals(EngineeringUnits.degreesFahrenheit, units.getUnits(0xF6));
		} finally {
			config.setConfig(saved);
		}
	}
}
