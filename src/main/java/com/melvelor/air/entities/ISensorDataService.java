/*
 * Query contract for sensor readings by mac: the latest values, a time range, a range narrowed by
 * type, and a range taken with a window parameter.
 */
package com.melvelor.air.entities;

import com.melvelor.air.model.SensorDatumImpl;

import java.util.List;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.QueryParam;

/**
 * Contains the Interface definition of the service for querying sensor
 * reading data.
 */
public interface ISensorDataService {

	/**
	 * A missing mac arrives as the string "0" rather than null.
	 */
	public List<SensorDatumImpl> getLatestReadings(
			@DefaultValue("0") @QueryParam("mac") String mac
	);
	
	/**
	 * Every missing parameter defaults to "0", so no limit arrives as 0.
	 */
	public List<SensorDatumImpl> getByRange(
			@DefaultValue("0") @QueryParam("mac") String mac, 
			@DefaultValue("0") @QueryParam("begin") String begin, 
			@DefaultValue("0") @QueryParam("end") String end,
			@DefaultValue("0") @QueryParam("limit") int limit
	);
	
	/**
	 * A missing type also arrives as 0, so it cannot be told apart from an explicit type 0.
	 */
	public List<SensorDatumImpl> getByRangeAndType(
			@DefaultValue("0") @QueryParam("mac") String mac, 
			@DefaultValue("0") @QueryParam("begin") String begin, 
			@DefaultValue("0") @QueryParam("end") String end,
			@DefaultValue("0") @QueryParam("type") int type,
			@DefaultValue("0") @QueryParam("limit") int limit
	);
	
	
	/**
	 * begin and end are strings, so a missing one arrives as "0"; window defaults to 0.
	 */
	public List<SensorDatumImpl> getByRangeMV(
			@DefaultValue("0") @QueryParam("mac") String mac, 
			@DefaultValue("0") @QueryParam("begin") String begin, 
			@DefaultValue("0") @QueryParam("end") String end,
			@DefaultValue("0") @QueryParam("window") int window
	);


}
