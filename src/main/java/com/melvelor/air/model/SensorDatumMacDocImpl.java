/*
 * Extends the stored reading document with a device MAC, held as a long and written under the JSON
 * key "mac".
 */
package com.melvelor.air.model;

import com.google.gson.annotations.SerializedName;

public class SensorDatumMacDocImpl extends SensorDatumDocImpl {

	@SerializedName(value = "mac")
	private long _mac;

	public void setMac(long mac) {
		this._mac = mac;
	}
	
	public long getMac() {
		return this._mac;
	}
	
}
