/*
 * A storable alert definition for a document database. lightcouch's Document supplies the id and
 * revision, and Gson maps each field to the JSON key named in its @SerializedName. The
 * IStrategyAlert accessors read and write those fields directly, with no conversion. Stored values
 * include the owner, email and SMS targets, the watched sensor type and MACs, two thresholds with
 * type flags, a start and end time for the second threshold, alert frequency and count limits, and
 * the two commands used with the control-strategy flag.
 */
package com.melvelor.air.model;

import com.google.gson.annotations.SerializedName;
import com.melvelor.air.db.DocumentTypes;
import com.melvelor.air.entities.ICouchDocType;
import com.melvelor.air.entities.IStrategyAlert;

import org.lightcouch.Document;

public class AlertDocImpl extends Document implements IStrategyAlert, ICouchDocType {

    @SerializedName("owner")
    private String _owner;
    @SerializedName("name")
    private String _name;
    @SerializedName("description")
    private String _description;
    @SerializedName("alertEmails")
    private String _alertEmails;
    @SerializedName("alertSMSes")
    private String _alertSMSes;
    /**
     * A plain int code; nothing in this class limits it to a set of values.
     */
    @SerializedName("sensorType")
    private int _sensorType;
    @SerializedName("durationTrigger")
    private long _durationTrigger;
    @SerializedName("thresholdA")
    private float _thresholdA;
    @SerializedName("thresholdAType")
    private boolean _thresholdAType;
    @SerializedName("thresholdB")
    private float _thresholdB;
    @SerializedName("thresholdBType")
    private boolean _thresholdBType;
    @SerializedName("thresholdBStartTime")
    private float _thresholdBStartTime;
    @SerializedName("thresholdBEndTime")
    private float _thresholdBEndTime;
    /**
     * Sensor MACs, like the email and SMS targets, are held as one String, and this class does no
     * parsing of it.
     */
    @SerializedName("sensorMacs")
    private String _sensorMacs;
    @SerializedName("alertFrequency")
    private int _alertFrequency;
    @SerializedName("maxNumAlerts")
    private int _maxNumAlerts;
    @SerializedName("controlStrategy")
    private boolean _controlStrategy;
    @SerializedName("exceededCommand")
    private String _exceededCommand;
    @SerializedName("backToNormalCommand")
    private String _backToNormalCommand;
    /**
     * Every new object starts with the ALERT type name, and there is no setter, so only reading a
     * stored document can give this field another value.
     */
    @SerializedName("docType")
    private String docType = DocumentTypes.type.ALERT.toString();

    @Override
    public String getDocType() {
        return docType;
    }

    /**
     * Each accessor below overrides an interface method and only copies the value in or out; there
     * is no null or range check, so any value, even a negative frequency, is stored as given.
     */
    @Override
    public String getOwner() {
        return _owner;
    }

    @Override
    public void setOwner(String owner) {
        _owner = owner;
    }

    @Override
    public void setAlertEmails(String alertEmails) {
        _alertEmails = alertEmails;
    }

    @Override
    public String getAlertEmails() {
        return _alertEmails;
    }

    @Override
    public void setAlertSMSes(String alertSMSes) {
        _alertSMSes = alertSMSes;
    }

    @Override
    public String getAlertSMSes() {
        return _alertSMSes;
    }

    @Override
    public void setDescription(String description) {
        _description = description;
    }

    @Override
    public String getDescription() {
        return _description;
    }

    @Override
    public void setDurationTrigger(long durationTrigger) {
        _durationTrigger = durationTrigger;
    }

    @Override
    public long getDurationTrigger() {
        return _durationTrigger;
    }

    @Override
    public void setSensorMacs(String sensorMacs) {
        _sensorMacs = sensorMacs;
    }

    @Override
    public String getSensorMacs() {
        return _sensorMacs;
    }

    @Override
    public int getAlertFrequency() {
        return _alertFrequency;
    }

    @Override
    public int getMaxNumAlerts() {
        return _maxNumAlerts;
    }

    @Override
    public void setAlertFrequency(int alertFrequency) {
        _alertFrequency = alertFrequency;
    }

    @Override
    public void setMaxNumAlerts(int maxNumAlerts) {
        _maxNumAlerts = maxNumAlerts;
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public int getSensorType() {
        return _sensorType;
    }

    @Override
    public float getThresholdA() {
        return _thresholdA;
    }

    @Override
    public boolean getThresholdAType() {
        return _thresholdAType;
    }

    @Override
    public float getThresholdB() {
        return _thresholdB;
    }

    @Override
    public float getThresholdBEndTime() {
        return _thresholdBEndTime;
    }

    @Override
    public float getThresholdBStartTime() {
        return _thresholdBStartTime;
    }

    @Override
    public boolean getThresholdBType() {
        return _thresholdBType;
    }

    @Override
    public void setName(String name) {
        _name = name;
    }

    @Override
    public void setSensorType(int sensorType) {
        _sensorType = sensorType;
    }

    @Override
    public void setThresholdA(float thresholdA) {
        _thresholdA = thresholdA;
    }

    @Override
    public void setThresholdAType(boolean thresholdAType) {
        _thresholdAType = thresholdAType;
    }

    @Override
    public void setThresholdB(float thresholdB) {
        _thresholdB = thresholdB;
    }

    @Override
    public void setThresholdBEndTime(float thresholdBEndTime) {
        _thresholdBEndTime = thresholdBEndTime;
    }

    @Override
    public void setThresholdBStartTime(float thresholdBStartTime) {
        _thresholdBStartTime = thresholdBStartTime;
    }

    @Override
    public void setThresholdBType(boolean thresholdBType) {
        _thresholdBType = thresholdBType;
    }

    @Override
    public void setControlStrategy(boolean controlStrategy) {
        _controlStrategy = controlStrategy;
    }

    @Override
    public boolean getControlStrategy() {
        return _controlStrategy;
    }

    @Override
    public void setExceededCommand(String exceededCommand) {
        _exceededCommand = exceededCommand;
    }

    @Override
    public String getExceededCommand() {
        return _exceededCommand;
    }

    @Override
    public void setBackToNormalCommand(String backToNormalCommand) {
        _backToNormalCommand = backToNormalCommand;
    }

    @Override
    public String getBackToNormalCommand() {
        return _backToNormalCommand;
    }

    /**
     * Builds a tab-separated summary that starts with the document id from Document; thresholds,
     * their flags and times, the control-strategy flag and both commands are left out, and null
     * fields print as "null".
     */
    @Override
    public String toString() {
        String s = "";
        s += "Document ID:" + getId(); //getId returns the document id
        s += "\tOwner ID:" + getOwner();
        s += "\tName:" + getName();
        s += "\tDescription:" + getDescription();
        s += "\tAlert Emails:" + getAlertEmails();
        s += "\tAlert SMSes:" + getAlertSMSes();
        s += "\tSensor Type:" + getSensorType();
        s += "\tSensor MACs:" + getSensorMacs();
        s += "\tDuration Trigger:" + getDurationTrigger();
        s += "\tAlert Frequency:" + getAlertFrequency();
        s += "\tMax Num Alerts:" + getMaxNumAlerts();
        // The trailing newline puts several alerts on separate lines when printed in sequence.
        s += "\n";
        return s;
    }
}
