/*
 * Record of one alert event: the sensor mac, timestamp, sensor type and reading, the alert id, the
 * monitor's location and description, and a new flag.
 */
package com.melvelor.air.entities;

public interface IAlertHistory {

	public String getMac();

	public void setMac(String mac);

	public long getTimestamp();

	public void setTimestamp(long timestamp);

	/**
	 * The getter returns long but the setter takes int.
	 */
	public long getSensorType();

	public void setSensorType(int sensorType);

	public float getSensorData();

	public void setSensorData(float sensorData);

	public String getAlertId();

	public void setAlertId(String alertId);

	public String getMonitorLocation();

	public void setMonitorLocation(String monitorLocation);

	public String getMonitorDescription();

	public void setMonitorDescription(String monitorDescription);

	public boolean getIsNew();

	public void setIsNew(boolean isNew);
	
}
