/*
 * Groups a list of readings under a single type code for JAXB output.
 */
package com.melvelor.air.model;

import com.melvelor.air.entities.ISensorDatumSeries;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class SensorDatumSeriesImpl implements ISensorDatumSeries {
	
	private int _type;
	private List<SensorDatumImpl> _series;
	
	@Override
	public int getType() {
		return _type;
	}
	
	@Override
	public void setType(int type) {
		_type = type;
	};

	/**
	 * Returns the stored list itself, or null if setSeries was never called.
	 */
	public List<SensorDatumImpl> getSeries() {
		return _series;
	}

	public void setSeries(List<SensorDatumImpl> series) {
		_series = series;
	}
	
}
