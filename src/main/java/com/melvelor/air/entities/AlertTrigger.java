/*
 * Mutable record of one alert's tracking state: two timestamps, a sent-message count, a mac stored
 * as a long, an alert id and an expected TTL, each read and written only through plain accessors
 * with no checks.
 */
package com.melvelor.air.entities;

/**
 * overview facilitates alerting logic
 */
public class AlertTrigger {
	
	public AlertTrigger() {
	}
	
	/**
	 * The boxed time fields start at 0L, but their setters accept null, after which unboxing the
	 * getter's result throws.
	 */
	Long _thresholdExceededTime = 0L;
	Long _lastMessageTime = 0L;
	
	
	int _numMessagesSent = 0;
	
	Long _lastThresholdExceededTime = 0L;
	
	
	long _mac = 0;
	String _alertID;
	public Long getThresholdExceededTime() {
		return _thresholdExceededTime;
	}
	public void setThresholdExceededTime(Long thresholdExceededTime) {
		_thresholdExceededTime = thresholdExceededTime;
	}
	
	public Long getLastMessageTime() {
		return _lastMessageTime;
	}
	
	public void setLastMessageTime(Long lastMessageTime) {
		_lastMessageTime = lastMessageTime;
	}
	
	public int getNumMessagesSent() {
		return _numMessagesSent;
	}
	
	public void setNumMessagesSent(int numMessagesSent) {
		_numMessagesSent = numMessagesSent;
	}
	
	public Long getLastThresholdExceededTime() {
		return _lastThresholdExceededTime;
	}
	
	public void setLastThresholdExceededTime(
			Long lastThresholdExceededTime) {
		_lastThresholdExceededTime = lastThresholdExceededTime;
	}
	public long getMac() {
		return _mac;
	}
	public void setMac(long mac) {
		_mac = mac;
	}
	public String getAlertID() {
		return _alertID;
	}
	public void setAlertID(String alertID) {
		_alertID = alertID;
	}

	
	int _expectTTL = 0;
	
	public int getExpectTTL() {
		return _expectTTL;
	}
	
	/**
	 * The parameter shadows the field, so the this. prefix is what makes the assignment reach the
	 * field.
	 */
	public void setExpectTTL(int _expectTTL) {
		this._expectTTL = _expectTTL;
	}
	
}
