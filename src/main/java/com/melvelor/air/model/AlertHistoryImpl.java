/*
 * Holds one alert event as a JAXB root element: MAC, timestamp, sensor type and reading, and alert
 * id, plus monitor location, monitor description and a new flag. The bound properties come from
 * the public getter and setter pairs.
 */
package com.melvelor.air.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class AlertHistoryImpl {

    /**
     * The boxed Long, Integer and Float fields can stay null, unlike the primitive _isNew;
     * unboxing a null result, as in long t = getTimestamp(), throws NullPointerException.
     */
    private String _mac;
    private Long _timestamp;
    private Integer _sensorType;
    private Float _sensorData;
    private String _alertId;
    private String _monitorLocation;
    private String _monitorDescription;
    private boolean _isNew;

    /**
     * For XML binding, which needs a no-argument constructor; every field starts null or false.
     */
    public AlertHistoryImpl() {
    }

    /**
     * Sets the five event fields only; monitor location and description stay null, and the new
     * flag stays false, until their setters run.
     */
    public AlertHistoryImpl(String mac, Long timestamp, Integer sensorType, Float sensorData, String alertId) {
        _mac = mac;
        _timestamp = timestamp;
        _sensorType = sensorType;
        _sensorData = sensorData;
        _alertId = alertId;
    }

    public String getMac() {
        return _mac;
    }

    public void setMac(String mac) {
        this._mac = mac;
    }

    public Long getTimestamp() {
        return _timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this._timestamp = timestamp;
    }

    public Integer getSensorType() {
        return _sensorType;
    }

    public void setSensorType(Integer sensorType) {
        this._sensorType = sensorType;
    }

    public Float getSensorData() {
        return _sensorData;
    }

    public void setSensorData(Float sensorData) {
        this._sensorData = sensorData;
    }

    public String getAlertId() {
        return _alertId;
    }

    public void setAlertId(String alertId) {
        this._alertId = alertId;
    }

    public String getMonitorLocation() {
        return _monitorLocation;
    }

    public void setMonitorLocation(String monitorLocation) {
        this._monitorLocation = monitorLocation;
    }

    public String getMonitorDescription() {
        return _monitorDescription;
    }

    public void setMonitorDescription(String monitorDescription) {
        this._monitorDescription = monitorDescription;
    }

    /**
     * The getIsNew and setIsNew pair follows the bean naming pattern, so the bound property is
     * named isNew.
     */
    public boolean getIsNew() {
        return _isNew;
    }

    public void setIsNew(boolean isNew) {
        this._isNew = isNew;
    }

}
