/*
 * Plain bean form of a sensor type's settings, annotated for XML binding. cloneSensorType copies
 * every ISensorType property from one implementation to another, and the copy constructor is built
 * on it. This lets this bean and the database document form be converted both ways. toString gives
 * a tab-separated summary on one line that ends with a newline.
 */
package com.melvelor.air.model;

import com.melvelor.air.entities.ISensorType;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Implementation of ISensorType. Stores the settings of a sensor type.
 */
@XmlRootElement
public class SensorTypeImpl implements ISensorType
{

	private boolean enabled;		//Is the sensor enabled
	private String typeByte;  		//String which stores the sensor type in byte form
	private boolean display;		//Should sensor be able to be toggled on and off
	private String sensorColor;		//Color of the dot and line in graph
	private boolean gasStatsSupported;							//Are gas statistics supported
	private String sensorGasFormula;							//Gas conversion formula
	private String label;										//Gas label
	private String charCode;									//Character code of the sensor type
	/**
	 * Charting and units have no initial value, so a new bean reports false and null for them
	 * until they are set or cloned.
	 */
	private boolean charting;
	private String units;

	/**
	 * XML binding needs a no-argument constructor; booleans start false and strings start null.
	 */
	public SensorTypeImpl() {}

	/**
	 * Takes every property from the argument, so a SensorTypeDoc read from the database can be
	 * turned into this bean.
	 */
	public SensorTypeImpl(ISensorType sensorType) 
	{
		cloneSensorType(sensorType, this);
	}

	@Override
	public boolean getEnabled() 
	{
		return this.enabled;
	}

	@Override
	public void setEnabled(boolean enabled) 
	{
		this.enabled = enabled;
	}

	@Override
	public String getType() 
	{
		return this.typeByte;
	}

	@Override
	public void setType(String type) 
	{
		this.typeByte = type;
	}

	@Override
	public String getCharCode() 
	{
		return this.charCode;
	}

	@Override
	public void setCharCode(String charCode) 
	{
		this.charCode = charCode;
	}

	@Override
	public String getLabel() 
	{
		return this.label;
	}

	@Override
	public void setLabel(String label) 
	{
		this.label = label;
	}


	@Override
	public boolean getDisplay() 
	{
		return this.display;
	}

	@Override
	public void setDisplay(boolean display) 
	{
		this.display = display;
	}

	@Override
	public String getSensorColor() 
	{
		return this.sensorColor;
	}

	@Override
	public void setSensorColor(String sensorColor) 
	{
		this.sensorColor = sensorColor;
	}

	@Override
	public boolean getGasStatsSupported() 
	{
		return this.gasStatsSupported;
	}

	@Override
	public void setGasStatsSupported(boolean gasStatsSupported) 
	{
		this.gasStatsSupported = gasStatsSupported;
	}

	@Override
	public String getSensorGasFormula() 
	{
		return this.sensorGasFormula;
	}

	@Override
	public void setSensorGasFormula(String sensorGasFormula) 
	{
		this.sensorGasFormula = sensorGasFormula;
	}
	
	@Override
	public boolean getCharting() 
	{
		return charting;
	}

	@Override
	public void setCharting(boolean charting) 
	{
		this.charting = charting;
	}

	@Override
	public String getUnits() 
	{
		return units;
	}

	@Override
	public void setUnits(String units) 
	{
		this.units = units;		
	}

	/**
	 * Covers units and charting as well as the other settings, so it prints more than
	 * SensorTypeDoc's version.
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
		returnString += "\tCharting:" 					+ this.getCharting();

		returnString += "\n";
		return returnString;
	}
	
	/**
	 * Copies all ten properties through the interface, so either side can be the document or the
	 * bean. A property added to ISensorType needs a line here too, or copies will lose it. Neither
	 * argument may be null.
	 */
	public static void cloneSensorType(ISensorType source, ISensorType target)
	{
		target.setType(source.getType());
		target.setCharCode(source.getCharCode());
		target.setLabel(source.getLabel());
		target.setEnabled(source.getEnabled());
		target.setDisplay(source.getDisplay());
		target.setSensorColor(source.getSensorColor());
		target.setGasStatsSupported(source.getGasStatsSupported());
		target.setSensorGasFormula(source.getSensorGasFormula());
		target.setCharting(source.getCharting());
		target.setUnits(source.getUnits());
	}
}
