/*
 * Describes one monitor unit and the sensors it reports, keyed by sensor type code.
 */
package com.melvelor.air.model;

import java.util.HashMap;

public class S900Monitor  {

	
	public int networkId = 0;
	public int versionNumber = 0;
	public int sensorCount = 0;
	public HashMap<Integer, Sensor> sensorList = new HashMap<Integer, Sensor>();

	/**
	 * Returns the first sensor whose key is neither 0xF8 (humidity) nor 0xF6 (temperature), in
	 * HashMap order, or null.
	 */
	public Sensor getFirstGasSensor() {
		int type = 0;
		Sensor weatherSensor = null;
		for(Integer key:sensorList.keySet()) {
			type = key.intValue();
			if(type != 0xF8 && type != 0xF6) return sensorList.get(key);
		}
		return weatherSensor;
	}
}
