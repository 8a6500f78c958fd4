/*
 * Display and lookup settings for one sensor type: enabled and display flags, a type string, a
 * char code, a label, a colour, gas statistics support with a formula, a charting flag and a units
 * string.
 */
package com.melvelor.air.entities;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public interface ISensorType {
	
	/**
	 * Boolean properties use the get prefix rather than is.
	 */
	public boolean getEnabled();

	public void setEnabled(boolean enabled);

	public String getType();

	public void setType(String type);

	public String getCharCode();

	public void setCharCode(String charCode);

	public String getLabel();

	public void setLabel(String label);

	public boolean getDisplay();

	public void setDisplay(boolean display);

	public String getSensorColor();

	public void setSensorColor(String sensorColor);

	public boolean getGasStatsSupported();

	public void setGasStatsSupported(boolean gasStatsSupported);

	public String getSensorGasFormula();

	public void setSensorGasFormula(String sensorGasFormula);

	public boolean getCharting();

	public void setCharting(boolean charting);

	public String getUnits();

	public void setUnits(String units);
	
}
