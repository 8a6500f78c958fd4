package com.melvelor.air.entities;

import com.melvelor.air.model.SensorStatusImpl;

import java.util.List;

public interface ISensorStatusService {

	/**
	 * Gets the sensor status changes for the sensor with the given mac.
	 * 
	 * @param mac, the sensor to get the sensor status for
	 * @return the sensor status records
	 */
	public List<SensorStatusImpl> getSensorStatuses(String mac);
}
