/*
 * Bean form of a sensor status for XML binding, with status, MAC, timestamp and type all held as
 * strings. The constructors fill any part not given with the placeholders "NO_DATA", "0", "0" and
 * "N/A", so fields are null only when a null is passed in. cloneSensorStatus copies between any
 * two ISensorStatus implementations and backs the copy constructor.
 */
package com.melvelor.air.model;

import com.melvelor.air.entities.ISensorStatus;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Implementation of ISensorStatus. Stores information about the status of a sensor, its time of sending and which sensor it comes from. 
 */
@XmlRootElement
public class SensorStatusImpl implements ISensorStatus
{
	private String _status;
	private String _mac;
	private String _timestamp;
	private String _type;

	public SensorStatusImpl()
	{
		this._status = "NO_DATA";
		this._mac = "0";
		this._timestamp = "0";
		this._type = "N/A";
	}

	public SensorStatusImpl(String _mac)
	{
		this._status = "NO_DATA";
		this._mac = _mac;
		this._timestamp = "0";
		this._type = "N/A";
	}

	public SensorStatusImpl(String _status, String _mac, String _timestamp)
	{
		this._status = _status;
		this._mac = _mac;
		this._timestamp = _timestamp;
		this._type = "N/A";
	}

	public SensorStatusImpl(String _status, String _mac, String _timestamp, String _type)
	{
		this._status = _status;
		this._mac = _mac;
		this._timestamp = _timestamp;
		this._type = _type;
	}

	/**
	 * Fields start null and then take all four values from the source, placeholders included.
	 */
	public SensorStatusImpl(ISensorStatus sensorStatus)
	{
		cloneSensorStatus(sensorStatus, this);
	}
	
	@Override
	public void setStatus(String _status) 
	{
		this._status = _status;
	}

	@Override
	public String getStatus() 
	{
		return this._status;
	}

	@Override
	public void setMac(String _mac) 
	{
		this._mac = _mac;
	}

	@Override
	public String getMac() 
	{
		return this._mac;
	}

	@Override
	public void setTimestamp(String _timestamp) 
	{
		this._timestamp = _timestamp;
	}

	@Override
	public String getTimestamp() 
	{
		return this._timestamp;
	}

	@Override
	public void setType(String _type) {
		this._type = _type;
	}

	@Override
	public String getType() {
		return this._type;
	}

	/**
	 * Copies all four properties through the interface. Neither argument may be null.
	 */
	public static void cloneSensorStatus(ISensorStatus source, ISensorStatus target)
	{
		target.setStatus(source.getStatus());
		target.setTimestamp(source.getTimestamp());
		target.setMac(source.getMac());
		target.setType(source.getType());
	}

	@Override
	public String toString()
	{
		return "Sensor Mac: " + _mac + " Time: " + _timestamp + " Status: " + _status + " Type: " + _type;
	}
}
