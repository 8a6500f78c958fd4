/*
 * A float value that can be replaced, paired with a read-only type that is also returned as a
 * float.
 */
package com.melvelor.air.entities;

public interface ISensorPropertyValue {
	
	public float getValue();
	
	public float getType();
	
	public void setValue(float value);
}
