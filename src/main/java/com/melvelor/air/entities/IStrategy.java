/*
 * One owned, named threshold rule for a sensor type. It holds threshold A, threshold B with start
 * and end times, and a boolean type flag for each threshold. It also holds sensor macs as one
 * string and, for control strategies, the commands to send on exceeding and on returning to
 * normal.
 */
package com.melvelor.air.entities;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * overview: IStrategy Interface
 */

@XmlRootElement
public interface IStrategy {
	
    public String getId();

    public void setId(String id);

    public String getOwner();

    public void setOwner(String owner);

    public String getName();

    public void setName(String name);

    public String getDescription();

    public void setDescription(String description);

    public int getSensorType();

    public void setSensorType(int sensorType);

    public float getThresholdA();

    public void setThresholdA(float thresholdA);

    /**
     * Each threshold type is a plain boolean, giving exactly two choices per threshold.
     */
    public boolean getThresholdAType();

    public void setThresholdAType(boolean thresholdAType);

    public float getThresholdB();

    public void setThresholdB(float thresholdB);

    public boolean getThresholdBType();

    public void setThresholdBType(boolean thresholdBType);

    /**
     * The start and end times for threshold B are floats.
     */
    public float getThresholdBStartTime();

    public void setThresholdBStartTime(float thresholdBStartTime);

    public float getThresholdBEndTime();

    public void setThresholdBEndTime(float thresholdBEndTime);

    public void setSensorMacs(String sensorMacs);

    public String getSensorMacs();

    public void setControlStrategy(boolean controlStrategy);

    public boolean getControlStrategy();

    public void setExceededCommand(String exceededCommand);

    public String getExceededCommand();

    public void setBackToNormalCommand(String backToNormalCommand);

    public String getBackToNormalCommand();

	
}
