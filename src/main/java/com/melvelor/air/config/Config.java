/*
 * Lazily creates one shared holder of the main AIR properties file. The first getInstance call
 * prints the raw com.melvelor.air.config system property and picks AIR-ws.properties when it
 * equals PROD ignoring case, AIR-DEV.properties otherwise. It then looks the file up and parses
 * it; later calls return the same object unless setConfig swaps its contents.
 */
package com.melvelor.air.config;

import java.net.URL;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

public class Config {	
	private static Config instance = null;
	private PropertiesConfiguration configure = null;
	private String _props_file = "AIR-DEV.properties";
	
	
	private Config() throws ConfigurationException
	{
		String configStr = java.lang.System.getProperty("com.melvelor.air.config");
		System.out.println("conf_debug: " + configStr);
		if (configStr != null && configStr.compareToIgnoreCase("PROD") == 0) {
			//pick the prod version of the properties file
			_props_file = "AIR-ws.properties";
		}
		System.out.println(_props_file);		
		
		URL configURL = null;		
		if (configURL == null) {
			// The lookup order is the same as in BridgeConfig: context class loader, system class
			// loader, this class's package, then the system class loader again, each tried only
			// while the URL is still null.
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
	
		// A file found by none of the lookups fails here with an uncaught NullPointerException
		// rather than a ConfigurationException.
		this.configure = new PropertiesConfiguration(configURL.toString());
	}	
		
	public static Config getInstance()
	{
		if (instance == null) {
			try {
				instance = new Config();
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
