/*
 * One sensor reading as a CouchDB document: LightCouch's Document base supplies the document id
 * and revision, and Gson writes the three values under the JSON keys named in @SerializedName.
 */
package com.melvelor.air.model;

import com.google.gson.annotations.SerializedName;
import com.melvelor.air.entities.ISensorDatum;

import org.lightcouch.Document;

public class SensorDatumDocImpl extends Document implements ISensorDatum {
	
	public SensorDatumDocImpl() {
	}

	/**
	 * Renaming a key breaks the reading of documents already stored under the old name.
	 */
	@SerializedName(value="time")
	private long _timestamp;
	
	@SerializedName(value="data")
	private float _data;
	
	@SerializedName(value="type")
	private int _type;
	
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
		this._type = type;
	}

	@Override
	public int getType() {
		return this._type;
	}

}
