/*
 * A serializable record tying a device MAC address, held as a long, to a latitude and longitude;
 * both coordinates stay 0.0 until their setters are called.
 */
package com.melvelor.air.entities;

import com.melvelor.utils.Utils;

import java.io.Serializable;

public class Location implements Serializable{
    /**
     * The fixed value keeps previously serialized objects readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -8896452907917403622L;
    private long _macAddress;
    private float _lat;
    private float _lon;
    
    public Location(){
        _macAddress = Utils.getMacAddress();
    }
    
    public Location(long macAddress){
        _macAddress = macAddress;
    }
    
    public long getMacAddress() {
        return _macAddress;
    }

    public void setMacAddress(long macAddress) {
        _macAddress = macAddress;
    }

    public void setLat(float lat) {
        _lat = lat;
    }

    public float getLat() {
        return _lat;
    }

    public void setLon(float lon) {
        _lon = lon;
    }

    public float getLon() {
        return _lon;
    }
}
