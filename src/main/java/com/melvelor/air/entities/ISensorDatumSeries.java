/*
 * Exposes only an int type code for a series of readings.
 */
package com.melvelor.air.entities;

public interface ISensorDatumSeries {
    public int getType();
    public void setType(int type);
}
