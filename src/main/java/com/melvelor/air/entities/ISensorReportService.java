/*
 * Returns the SensorReportImpl list for one mac string.
 */
package com.melvelor.air.entities;

import com.melvelor.air.model.SensorReportImpl;

import java.util.List;

public interface ISensorReportService {
	public List<SensorReportImpl> getSensorReports(String mac);
}
