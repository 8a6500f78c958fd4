package com.melvelor.air.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class is used as a wrapper class holding a location together with its
 * sensors.
 */
@XmlRootElement
public class SiteSensorsImpl {

	/**
	 * Both fields stay null until set; a new instance has neither a location nor a sensor list.
	 */
	private String _location;
	private List<SensorLocationImpl> _sensors;

	public SiteSensorsImpl() {
	}

	public String getLocation() {
		return _location;
	}

	public void setLocation(String location) {
		_location = location;
	}

	/**
	 * The stored list itself is returned, so callers share it with this wrapper.
	 */
	public List<SensorLocationImpl> getSensors() {
		return _sensors;
	}

	public void setSensors(List<SensorLocationImpl> sensors) {
		_sensors = sensors;
	}

}
