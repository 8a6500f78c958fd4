/*
 * Stores a DOWN_ALERT document in CouchDB through LightCouch: owner, email and SMS recipient
 * lists, the comma-separated sensor MACs, a duration trigger, an alert frequency and a cap on the
 * number of alerts. Unlike AlertImpl it holds no thresholds, sensor type or commands. Gson maps
 * each field to the JSON key named in its @SerializedName, and the id comes from the Document
 * base.
 */
package com.melvelor.air.model;

import com.google.gson.annotations.SerializedName;
import com.melvelor.air.db.DocumentTypes;
import com.melvelor.air.entities.IClientAlert;
import com.melvelor.air.entities.ICouchDocType;

import org.lightcouch.Document;

public class DownAlertDoc extends Document implements IClientAlert, ICouchDocType {
    
    /**
     * Set by the initializer with no setter; it marks the document's type in the stored JSON.
     */
    @SerializedName("docType")
    private String docType = DocumentTypes.type.DOWN_ALERT.toString();
    
    @SerializedName("owner")
    private String _owner;
    
    @SerializedName("alertEmails")
    private String _alertEmails;
    
    @SerializedName("alertSMSes")
    private String _alertSMSes;

    /**
     * Primitive fields stay 0 when a new document is never given a value or a stored document
     * lacks the key.
     */
    @SerializedName("durationTrigger")
    private long _durationTrigger;
    
    @SerializedName("sensorMacs")
    private String _sensorMacs;
    
    @SerializedName("alertFrequency")
    private int _alertFrequency;
    
    @SerializedName("maxNumAlerts")
    private int _maxNumAlerts;
    
    public DownAlertDoc ()
    {
    }
    
    @Override
    public String getDocType(){
        return this.docType;
    }

    @Override
    public String getOwner() {
        return _owner;
    }

    @Override
    public void setOwner(String owner) {
        this._owner = owner;
    }

    @Override
public void setAlertEmails(String alertEmails) {
        this._alertEmails = alertEmails;
    }

    @Override
    public String getAlertEmails() {
        return _alertEmails;
    }
    
    @Override
    public void setAlertSMSes(String alertSMSes) {
        this._alertSMSes = alertSMSes;
    }

    @Override
    public String getAlertSMSes() {
        return _alertSMSes;
    }
    
    @Override
    public void setDurationTrigger(long durationTrigger) {
        this._durationTrigger = durationTrigger;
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
        this._alertFrequency = alertFrequency;
    }

    @Override
    public void setMaxNumAlerts(int maxNumAlerts) {
        this._maxNumAlerts = maxNumAlerts;
    }

    /**
     * Produces one tab-separated line ending in a newline; docType and revision are not included.
     */
    public String toString ()
    {
        String ret = "";
        
        ret += "Document ID:" + this.getId();
        ret += "\tOwner ID:" + this.getOwner();
        ret += "\tAlert Emails:" + this.getAlertEmails();
        ret += "\tAlert SMSes:" + this.getAlertSMSes();
        ret += "\tSensor MACs:" + this.getSensorMacs();
        ret += "\tDuration Trigger:" + this.getDurationTrigger();
        ret += "\tAlert Frequency:" + this.getAlertFrequency();
        ret += "\tMax Num Alerts:" + this.getMaxNumAlerts();
        ret += "\n";
        
        return ret;
    }
}
