/*
 * One report: an int type, float data, a long location and a long timestamp.
 */
package com.melvelor.air.entities;

public interface ISensorReport {

	public int getType();

	public void setType(int type);

	public void setData(float data);

	public float getData();

	public long getLocation();

	public void setLocation(long location);

	public long getTimestamp();

	/**
	 * The setter is spelled setTimesamp, and implementations must use that exact name.
	 */
	public void setTimesamp(long timestamp);

}
