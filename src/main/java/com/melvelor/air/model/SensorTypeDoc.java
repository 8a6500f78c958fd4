/*
 * Maps one sensor type's settings to a CouchDB document through LightCouch's Document base, with
 * Gson names on each field. It exposes the same ten ISensorType properties as SensorTypeImpl, so
 * SensorTypeImpl.cloneSensorType can copy between the two. A docType field holding the SENSOR_TYPE
 * value marks what kind of document this is and has no accessor.
 */
package com.melvelor.air.model;

import com.google.gson.annotations.SerializedName;
import com.melvelor.air.db.DocumentTypes;
import com.melvelor.air.entities.ISensorType;

import org.lightcouch.Document;

public class SensorTypeDoc extends Document implements ISensorType
{

	@SerializedName("enabled")
	private boolean _enabled;

	/**
	 * The interface's type property is saved under the JSON key typeByte, not under type.
	 */
	@SerializedName("typeByte")
	private String _typeByte;

	@SerializedName("display")
	private boolean _display;

	@SerializedName("sensorColor")
	private String _sensorColor;

	@SerializedName("gasStatsSupported")
	private boolean _gasStatsSupported;

	@SerializedName("sensorGasFormula")
	private String _sensorGasFormula;

	@SerializedName("label")
	private String _label;

	@SerializedName("charCode")
	private String _charCode;

	/**
	 * Set by the initializer whenever the object is built through its constructor. Gson uses the
	 * no-argument constructor, so a stored document without a docType key still reads back with
	 * the SENSOR_TYPE value.
	 */
	@SerializedName("docType")
	private String docType = DocumentTypes.type.SENSOR_TYPE.toString();
	
	@SerializedName("charting")
	 private boolean _charting;
	
	@SerializedName("units")
	 private String _units;

    @Override
	public boolean getEnabled() 
	{
		return this._enabled;
	}

	@Override
	public void setEnabled(boolean enabled) 
	{
		this._enabled = enabled;
	}

	@Override
	public String getType() 
	{
		return this._typeByte;
	}

	@Override
	public void setType(String type) 
	{
		this._typeByte = type;
	}

	@Override
	public String getCharCode() 
	{
		return this._charCode;
	}

	@Override
	public void setCharCode(String charCode) 
	{
		this._charCode = charCode;
	}

	@Override
	public String getLabel() 
	{
		return this._label;
	}

	@Override
	public void setLabel(String label) 
	{
		this._label = label;
	}


	@Override
	public boolean getDisplay() 
	{
		return this._display;
	}

	@Override
	public void setDisplay(boolean display) 
	{
		this._display = display;
	}

	@Override
	public String getSensorColor() 
	{
		return this._sensorColor;
	}

	@Override
	public void setSensorColor(String sensorColor) 
	{
		this._sensorColor = sensorColor;
	}

	@Override
	public boolean getGasStatsSupported() 
	{
		return this._gasStatsSupported;
	}

	@Override
	public void setGasStatsSupported(boolean gasStatsSupported) 
	{
		this._gasStatsSupported = gasStatsSupported;
	}

	@Override
	public String getSensorGasFormula() 
	{
		return this._sensorGasFormula;
	}

	@Override
	public void setSensorGasFormula(String sensorGasFormula) 
	{
		this._sensorGasFormula = sensorGasFormula;
	}
	
	@Override
	public boolean getCharting() 
	{
		return this._charting;
	}

	@Override
	public void setCharting(boolean enable) 
	{
		this._charting = enable;
	}

	@Override
	public String getUnits() 
	{
		return _units;
	}

	@Override
	public void setUnits(String units) 
	{
		this._units = units;		
	}

	/**
	 * Builds a tab-separated summary on one line, ending with a newline. Unlike
	 * SensorTypeImpl.toString, it leaves out charting.
	 */
	@Override
	public String toString()
	{
		String returnString = "";
		
		returnString += "\tType Byte:" 				+ this.getType();
		returnString += "\tChar Code:" 				+ this.getCharCode();
		returnString += "\tLabel:" 					+ this.getLabel();
		returnString += "\tUnits:" 					+ this.getUnits();
		returnString += "\tEnabled:" 				+ this.getEnabled();
		returnString += "\tDisplay:" 				+ this.getDisplay();
		returnString += "\tSensor Color:" 			+ this.getSensorColor();
		returnString += "\tGas Stats Supported:" 	+ this.getGasStatsSupported();
		returnString += "\tSensor Gas Formula:" 		+ this.getSensorGasFormula();

		returnString += "\n";
		return returnString;
	}
}
