package com.melvelor.air.entities;

/**
 * Both location classes implement this, and cloneSensorLocation copies the action time with the
 * other fields.
 */
public interface ITimedAction {
	/**
	 * This is a special time value that is set from the server at the time of
	 * update to keep the clock times in sync regardless of client time
	 * differences
	 */
	public Number getActionTime();

	/**
	 * This is a special time value that is set from the server at the time of
	 * update to keep the clock times in sync regardless of client time
	 * differences
	 */
	public void setActionTime(Number currentTime);
}
