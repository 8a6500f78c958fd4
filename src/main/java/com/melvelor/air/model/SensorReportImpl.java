/*
 * Bean form of a sensor reading for XML binding, holding a MAC, an integer type code, float data
 * and a timestamp. Location is not kept: values passed to setLocation are dropped, and the MAC
 * field is the only link to the sensor.
 */
package com.melvelor.air.model;

import com.melvelor.air.entities.ISensorReport;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class SensorReportImpl implements ISensorReport
{
	private long _mac;
	private int _type;
	private float _data;
	private long _timestamp;

	/**
	 * For XML binding, which needs a no-argument constructor.
	 */
	public SensorReportImpl()
	{
	}

	public SensorReportImpl(long mac, int type, float data, long timestamp)
	{
		this._mac 		 = mac;
		this._type 		 = type;
		this._data 		 = data;
		this._timestamp  = timestamp;
	}

	@Override
	public int getType() 
	{
		return this._type;
	}

	@Override
	public void setType(int type) 
	{
		this._type = type;
	}

	@Override
	public void setData(float data)
	{
		this._data = data;		
	}

	@Override
	public float getData()
	{
		return this._data;
	}

	public long getMac()
	{
		return this._mac;
	}

	public void setMac(long mac)
	{
		this._mac = mac;
	}	

	@Override
	public long getLocation()
	{
		// Location is not tracked by this implementation
		return 0;
	}

	/**
	 * Discards its argument, so a copy through the interface cannot carry a location into this
	 * bean.
	 */
	@Override
	public void setLocation(long location)
	{

	}

	@Override
	public long getTimestamp() 
	{
		return this._timestamp;
	}

	@Override
	public void setTimesamp(long timestamp) 
	{
		this._timestamp = timestamp;
	}
}
