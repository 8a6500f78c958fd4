/*
 * One reading: a long timestamp, a float value and an int type code.
 */
package com.melvelor.air.entities;

public interface ISensorDatum {

	public void setTimestamp(long timestamp);

	public long getTimestamp();

	public void setData(float data);

	public float getData();

	public void setType(int type);

	public int getType();
	
}
