/*
 * Status, mac, timestamp and type are all plain strings, so any parsing of the timestamp or type
 * falls to callers.
 */
package com.melvelor.air.entities;

public interface ISensorStatus {
	public void setStatus(final String status);
	public String getStatus();
	
	public void setMac(final String mac);
	public String getMac();
	
	public void setTimestamp(final String timestamp);
	public String getTimestamp();
	
	public void setType(final String type);
	public String getType();
}
