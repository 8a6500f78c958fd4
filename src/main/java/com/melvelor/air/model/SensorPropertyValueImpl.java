/*
 * Holds one reading of a sensor property: a float value tagged with the sensor's MAC as a number
 * and an integer type code, both set by the constructor through the setters.
 */
package com.melvelor.air.model;

import com.melvelor.air.entities.ISensorPropertyValue;

public class SensorPropertyValueImpl implements ISensorPropertyValue 
{	
	private float _value;				//sensor property value
	private long _timestamp;			//epoch timestamp
	private long _mac;					//sensor mac address
	private int _type;					//sensor property type code

	//constructor
	public SensorPropertyValueImpl(long mac, int type, float value)
	{
		setType(type);
		setMac(mac);
		setValue(value);
	}

	@Override
	public float getValue() 
	{
		return _value;
	}

	/**
	 * The stored int type code widens to float to match the interface's return type.
	 */
	@Override
	public float getType() 
	{
		return _type;
	}

	public long getMac() 
	{
		return _mac;
	}

	@Override
	public void setValue(float value) 
	{
		_value = value;	
	}

	public void setType(int type) 
	{
		_type = type;
	}

	public void setMac(long mac) 
	{
		_mac = mac;	
	}
}
