/*
 * Loads the BACnet properties file once and exposes it, plus two views built from it. The first
 * getInstance call picks a development or production file name from a system property, searches
 * class loaders for it and parses it; later calls return the same object. DeviceConfig and
 * UnitsConfig read the outer instance's current configuration when they are constructed, so
 * setConfig only affects views built afterwards.
 */
package com.melvelor.air.config;

import com.melvelor.air.bacnet.BacnetUtils;
import com.melvelor.air.model.Sensor;
import com.serotonin.bacnet4j.type.enumerated.EngineeringUnits;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

public class BacnetConfig {	
	private static BacnetConfig instance = null;
	private PropertiesConfiguration configure = null;
	private String _props_file = "BACNET-DEV.properties";
	
	
	private BacnetConfig() throws ConfigurationException
	{
		// Only a value equal to PROD ignoring case, such as "prod", selects BACNET.properties;
		// null or anything else keeps the DEV file.
		String configStr = java.lang.System.getProperty("com.melvelor.air.bacnetconfig");
		if (configStr != null && configStr.compareToIgnoreCase("PROD") == 0)
		{
			//pick the prod version of the properties file
			_props_file = "BACNET.properties";
		}

		// Each later lookup runs only if the earlier ones returned null; the
		// getClass().getResource form resolves a name without a leading slash relative to this
		// class's package.
		URL configURL = ClassLoader.getSystemResource(_props_file);
		BacnetUtils.log("Looking for Config File using ClassLoader.getSystemResource - Found URL: " + configURL);
		if (configURL == null)
		{
			configURL = this.getClass().getResource(_props_file);
			BacnetUtils.log("Looking for Config File using getClass().getResource - Found URL: " + configURL);
		}
		if (configURL == null)
		{
			configURL = Thread.currentThread().getContextClassLoader().getResource(_props_file);
			BacnetUtils.log("Looking for Config File using Thread.currentThread().getContextClassLoader().getResource - Found URL: " + configURL);				
		}		
		// The ConfigurationException thrown here reaches callers of getInstance wrapped in a
		// RuntimeException.
		if (configURL == null) {
			BacnetUtils.log("ERROR: Cannot find BACnet config file.");
			throw new ConfigurationException("ERROR: Cannot find BACnet config file.");
		}
	
		this.configure = new PropertiesConfiguration(configURL.toString());
	}	
		
	public static BacnetConfig getInstance()
	{
		if (instance == null) {
			try {
				instance = new BacnetConfig();
			} catch (ConfigurationException e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}
	
	public String props_file()
	{
		return _props_file;
	}
	
	public PropertiesConfiguration getConfigure() { return configure; }
	public void setConfig(PropertiesConfiguration conf) { this.configure = conf;  }
	
	public DeviceConfig getDeviceConfig() throws ConfigurationException
	{
		return new BacnetConfig.DeviceConfig();
	}
	
	public UnitsConfig getUnitsConfig() throws ConfigurationException
	{
		return new BacnetConfig.UnitsConfig();
	}
	
	
	public class UnitsConfig
	{
		private Map<Integer, EngineeringUnits> _units = new HashMap<Integer, EngineeringUnits>();
		
		public UnitsConfig() throws ConfigurationException
		{
			final String UNITS_PREFIX = "bacnet.units.";
			String unit_key = "";
			
			for (Sensor.type type : Sensor.type.values())
			{
				unit_key = UNITS_PREFIX + type;
				// A non-empty value must exactly name a public static field of EngineeringUnits,
				// such as noUnits; a bad name throws inside the try, is logged as a warning, and
				// that type is skipped.
				String tmp = BacnetConfig.this.getConfigure().getString(unit_key,  "");	
				if (!tmp.equalsIgnoreCase(""))
				{
					try	{
						// Keyed by Sensor.getTypeByAsciiCode of the type's name, so getUnits must
						// be given that same int code.
						_units.put(Sensor.getTypeByAsciiCode(type.toString()), (EngineeringUnits)EngineeringUnits.class.getDeclaredField(tmp).get(null));
						} catch (Exception e) {
							BacnetUtils.log("WARNING: Malformed config file: " + e);
					}
				}			
			}
		}	
		
		/**
		 * Falls back to EngineeringUnits.noUnits for any code with no configured entry.
		 */
		public EngineeringUnits getUnits(int sensor_type)
		{
			if (_units.containsKey(sensor_type))
				return _units.get(sensor_type);
			return EngineeringUnits.noUnits;
		}
	}
	
	public class DeviceConfig
	{
		private String _broadcastAddress;
		private int _port;
			
		public DeviceConfig() throws ConfigurationException
		{
			_broadcastAddress = BacnetConfig.this.getConfigure().getString("bacnet.broadcast_address", "");
			// Integer.decode also accepts hex and octal, so "0xBAC0" gives 47808 and "010" gives
			// 8; a missing key yields "" and throws an unchecked NumberFormatException.
			_port = Integer.decode(BacnetConfig.this.getConfigure().getString("bacnet.broadcast_port", ""));
		}	
		
		public String getBroadcastAddress() { return _broadcastAddress; }
		public int getPort() { return _port; }
	}
	
}
