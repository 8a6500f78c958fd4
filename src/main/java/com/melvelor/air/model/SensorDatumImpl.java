/*
 * A JAXB-friendly holder for a single sensor reading: a timestamp, a float value and a type code,
 * with a copy constructor that takes any ISensorDatum.
 */
package com.melvelor.air.model;

import com.melvelor.air.entities.ISensorDatum;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class SensorDatumImpl implements ISensorDatum {
	
	private long _timestamp;
	private float _data;
	private int _type;
	
	public SensorDatumImpl() {};
	
	public SensorDatumImpl(ISensorDatum datum) {
		cloneSensorDatum(datum, this);
	}
	
	@Override
	public void setTimestamp(long timestamp) {
		_timestamp = timestamp;
	}
	
	@Override
	public long getTimestamp() {
		return _timestamp;
	}

	@Override
	public void setData(float data) {
		_data = data;
	}
	
	@Override
	public float getData() {
		return _data;
	}
	
	@Override
	public void setType(int type) {
		_type = type;
	}

	@Override
	public int getType() {
		return _type;
	}
	
	/**
	 * Copies data, timestamp and type only; anything a source holds beyond the interface, such as
	 * a document id, does not carry over.
	 */
	public static void cloneSensorDatum(ISensorDatum source, ISensorDatum target) {
		
        target.setData(source.getData());
        target.setTimestamp(source.getTimestamp());
        target.setType(source.getType());
        
    }
	
    @Override
    public String toString() {
    	return  "Sensor Type: " + _type + " Time: " + _timestamp + " Data: " + _data;
    }

}
