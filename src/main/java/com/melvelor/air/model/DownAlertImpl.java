/*
 * Holds one alert rule for a client: who owns it, where notices go by email and SMS, which sensors
 * and sensor type it watches, and the trigger duration, frequency and cap on the number of alerts.
 * It is a JAXB root element with plain getters and setters. Its copy constructor hands off to the
 * static cloneAlert, so any IClientAlert implementation can be turned into this class.
 */
package com.melvelor.air.model;

import com.melvelor.air.entities.IClientAlert;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.log4j.Logger;

@XmlRootElement
public class DownAlertImpl implements IClientAlert {
	static Logger log = Logger.getLogger(DownAlertImpl.class.getName());
	
	private String _id;
	private String _revision;
	private String _owner;
	private String _alertEmails;
	private String _alertSMSes;
	private int _sensorType;
	private long _durationTrigger;
	private String _sensorMacs;
	private int _alertFrequency;
	private int _maxNumAlerts;
	
	/**
	 * JAXB needs this no-argument constructor to create the object before it fills in the
	 * properties.
	 */
	public DownAlertImpl() {};
	
	/**
	 * Takes every value that cloneAlert handles from the given alert; the sensor type is not among
	 * them and stays 0.
	 */
	public DownAlertImpl(IClientAlert alert) {
        DownAlertImpl.cloneAlert(alert, this);
	};
	
	@Override
	public String getRevision() {
        return _revision;
    }
    
	@Override
    public void setRevision(String revision) {
    	_revision = revision;
    }
    
	@Override
    public String getOwner() {
    	return _owner;
    }
    
	@Override
    public void setId(String id) {
        this._id = id;
    }
    
	@Override
    public String getId() {
    	return _id;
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
	
	public int getSensorType() {
		return _sensorType;
	}
	
	public void setSensorType(int sensorType) {
		_sensorType = sensorType;
	}

	@Override
	public int getAlertFrequency() {
		return _alertFrequency;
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
	public int getMaxNumAlerts() {
		return _maxNumAlerts;
	}
	
	/**
	 * Writes nine values from source into target through the interface setters, so either side may
	 * be any IClientAlert implementation. Sensor type is not copied. A null source throws
	 * NullPointerException at its first getter call.
	 */
	public static void cloneAlert(IClientAlert source, IClientAlert target) {
		target.setId(source.getId());
		target.setRevision(source.getRevision());
		target.setOwner(source.getOwner());
		target.setDurationTrigger(source.getDurationTrigger());
		target.setAlertFrequency(source.getAlertFrequency());
		target.setAlertEmails(source.getAlertEmails());
		target.setAlertSMSes(source.getAlertSMSes());
		target.setMaxNumAlerts(source.getMaxNumAlerts());
		target.setSensorMacs(source.getSensorMacs());
    }
	
	/**
	 * Id and revision are left out, so two stored revisions of the same rule print alike.
	 */
	@Override
	public String toString() {
		return "Owner: " + _owner + " Alert Emails: " + _alertEmails + " Alert SMSes: " + _alertSMSes + " Sensor type:" + _sensorType
				   + " Sensor Macs:" + _sensorMacs  + " Duration Trigger: " + _durationTrigger + " Alert Frequency: " + _alertFrequency
				   + " Max Num Alerts: " + _maxNumAlerts;
	}
}
