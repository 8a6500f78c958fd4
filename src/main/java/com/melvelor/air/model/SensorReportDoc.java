/*
 * Maps one sensor reading to a CouchDB document through LightCouch's Document base, with Gson
 * names on each field. The copy constructor fills it from a SensorReport, taking the sensor's type
 * code and the location's MAC address.
 */
package com.melvelor.air.model;

import com.google.gson.annotations.SerializedName;
import com.melvelor.air.entities.ICouchDocType;
import com.melvelor.air.entities.ISensorReport;

import org.lightcouch.Document;

public class SensorReportDoc extends Document implements ISensorReport, ICouchDocType
{

	@SerializedName("doc_type")
	private int _doc_type = 1;

	@SerializedName("data")
	private float _data;

	@SerializedName("sensor_type")
	private int _type;

	/**
	 * Stored under the JSON key type, separate from sensor_type, which is held in _type. The copy
	 * constructor leaves it at 0, and only get_typeL and set_typeL reach it.
	 */
	@SerializedName("type")
	private int _typeL;

	@SerializedName("location")
	private long _location;

	@SerializedName("timestamp")
	private long _timestamp;

	public SensorReportDoc() 
	{

	}

	/**
	 * The report's sensor and location must be non-null, because both are dereferenced here.
	 */
	public SensorReportDoc(SensorReport report)
	{
		this._data 		= report.getData();
		this._type 		= report.getSensor().getTypeCode();
		this._location  = report.getLocation().getMacAddress();
		this._timestamp = report.getTimestamp();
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
	
	public int get_typeL() {
        return _typeL;
    }

    public void set_typeL(int _typeL) {
        this._typeL = _typeL;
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

	/**
	 * Returns "1" whatever the _doc_type field holds.
	 */
	@Override
	public String getDocType() 
	{
		return String.valueOf(1);
	}

	public void setDocType(int docType)
	{
		// The doc type is fixed, so the value is ignored
	}

	@Override
	public long getLocation()
	{
		return this._location;
	}

	@Override
	public void setLocation(long location)
	{
		this._location = location;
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
