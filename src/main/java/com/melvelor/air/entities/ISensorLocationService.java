/*
 * Lists, saves, removes and updates SensorLocationImpl records; mlist lists them from a JSON
 * string.
 */
package com.melvelor.air.entities;

import com.melvelor.air.model.SensorLocationImpl;
import com.melvelor.air.model.WebServiceBoolean;

import java.util.List;

import javax.ws.rs.QueryParam;

public interface ISensorLocationService {

	public List<SensorLocationImpl> list(@QueryParam("id") String id);
	public List<SensorLocationImpl> mlist(String json);
	public WebServiceBoolean save(SensorLocationImpl sensorLocation);
	public WebServiceBoolean remove(SensorLocationImpl sensorLocation);
	public WebServiceBoolean update(SensorLocationImpl sensorLocation);
}
