/*
 * Lazily creates one shared holder of the bridge properties file. The first getInstance call picks
 * BRIDGE.properties when the bridgeconfig system property equals PROD ignoring case, otherwise
 * BRIDGE-DEV.properties. It prints the chosen name and each lookup result to standard output and
 * parses the first URL found; later calls return the same object.
 */
package com.melvelor.air.config;

import java.net.URL;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

public class BridgeConfig {	
	private static BridgeConfig instance = null;
	private PropertiesConfiguration configure = null;
	private String _props_file = "BRIDGE-DEV.properties";
	
	private BridgeConfig() throws ConfigurationException
	{
		String configStr = java.lang.System.getProperty("com.melvelor.air.bridgeconfig");
		if (configStr != null && configStr.compareToIgnoreCase("PROD") == 0) {
			//pick the prod version of the properties file
			_props_file = "BRIDGE.properties";
		}
		System.out.println(_props_file);		
		
		URL configURL = null;		
		if (configURL == null) {
			// Lookups run in order, each only while nothing has been found: context class loader,
			// system class loader, this class's package, then the system class loader again.
			configURL = Thread.currentThread().getContextClassLoader().getResource(_props_file);
			System.out.println("[Thread.currentThread().getContextClassLoader().getResource] configURL: " + configURL);
		}
		if (configURL == null) {			
			configURL = ClassLoader.getSystemResource(_props_file);
			System.out.println("[Thread.currentThread().getContextClassLoader().getSystemResource] configURL: " + configURL );
		}
		if (configURL == null) {
			configURL = this.getClass().getResource(_props_file);
			System.out.println("[getClass().getResource] configURL:" + configURL);
		}
		if (configURL == null) {
			configURL = ClassLoader.getSystemResource(_props_file);
			System.out.println("[ClassLoader.getSystemResource] configURL: " + configURL );
		}		
	
		// If every lookup returned null, toString throws NullPointerException here, which
		// getInstance does not catch; only a parse failure becomes a ConfigurationException and
		// then a RuntimeException.
		this.configure = new PropertiesConfiguration(configURL.toString());
	}	
		
	public static BridgeConfig getInstance()
	{
		if (instance == null) {
			try {
				instance = new BridgeConfig();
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
}
