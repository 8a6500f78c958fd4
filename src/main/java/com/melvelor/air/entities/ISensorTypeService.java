/*
 * Lists SensorTypeImpl records filtered by an enabled flag.
 */
package com.melvelor.air.entities;

import com.melvelor.air.model.SensorTypeImpl;

import java.util.List;

import javax.ws.rs.QueryParam;

public interface ISensorTypeService {
	/**
	 * With no default, a missing enabled parameter arrives as false.
	 */
	public List<SensorTypeImpl> list(@QueryParam("enabled") boolean enabled);
}
