/*
 * Carries one sensor reading in memory: a Sensor built from a type code, a Location keyed by MAC
 * address, the float data and a timestamp. toMap and toString flatten it to five keys, with
 * doc_type fixed at 1. These are the same keys that SensorReportDoc gives its fields.
 */
package com.melvelor.air.model;

import com.melvelor.air.entities.Location;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SensorReport implements Serializable {
    
    private static final long serialVersionUID = -3977487593219215321L;

    private Sensor _sensor;
    private float _data;
    private long _timestamp;
    private Location location;
    
    public void setLocation(Location location) {
        this.location = location;
    }
    
    /**
     * Leaves the sensor and the location null. setSensor and setLocation must be called before
     * getType, the status methods, toMap or toString, since each of these dereferences one of
     * them.
     */
    public SensorReport() {
    }
    
    public SensorReport(int sensorType) {
        this._sensor = new Sensor(sensorType);
        this.location = new Location();
    }
    
    /**
     * For example, new SensorReport(code, mac) gives a report whose getLocation().getMacAddress()
     * returns mac, ready for toMap.
     */
    public SensorReport(int sensorType, long macAddress) {
        this._sensor = new Sensor(sensorType);
        this.location = new Location();
        this.location.setMacAddress(macAddress);
    }
    
    public Sensor.type getType() {
        return _sensor.getType();
    }

    public void setData(float data) {
        _data = data;   
    }

    public float getData() {
        return _data;
    }

    public void setTimestamp(long timestamp) {
        _timestamp = timestamp;
    }

    public long getTimestamp() {
        return _timestamp;
    }
    
    /**
     * Status lives on the Sensor object, not on the report, so replacing the sensor with setSensor
     * also replaces its status.
     */
    public void setSensorStatus(int status) {
        this._sensor.setSensorStatus(status);
    }
    
    public int getSensorStatus() {
        return _sensor.getSensorStatus();
    }

    /**
     * @return the location
     */
    public Location getLocation() {
        return location;
    }
    
    /**
     * Builds a new map on each call, so changes to the map do not reach the report. A timestamp
     * never set comes out as 0.
     */
    public Map<String, Number> toMap() {
        Map<String, Number> map = new HashMap<String, Number>();
        map.put("doc_type", 1);
        map.put("location", location.getMacAddress());
        map.put("timestamp", getTimestamp());
        map.put("sensor_type", _sensor.getTypeCode());
        map.put("data", _data);
        return map;
    }
    
    public void setSensor(Sensor sensor) {
        _sensor = sensor;
    }
    
    public Sensor getSensor() {
        return _sensor;
    }

    @Override
    public String toString() {
        String output = "";
        output += "doc_type:" + 1;
        output += " location: " + location.getMacAddress();
        output += " timestamp: " + getTimestamp();
        output += " sensor_type: " + _sensor.getTypeCode();
        output += " data: " + _data;
        return  output;
    }
}
