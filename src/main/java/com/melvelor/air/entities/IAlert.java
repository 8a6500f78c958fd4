/*
 * Settings shared by alert kinds and extended by IClientAlert and IStrategyAlert: a revision,
 * email and SMS recipients as strings, sensor macs as one string, a duration trigger, a frequency
 * and a maximum alert count.
 */
package com.melvelor.air.entities;

/**
 * overview: IAlert Interface
 */
public interface IAlert {
	
    public String getRevision();

    public void setRevision(String revision);

    public void setAlertEmails(String emails);

    public String getAlertEmails();

    public void setAlertSMSes(String SMSes);

    public String getAlertSMSes();

    public void setDurationTrigger(long duration);

    public long getDurationTrigger();

    public void setSensorMacs(String macs);

    public String getSensorMacs();

    public void setAlertFrequency(int frequency);

    public int getAlertFrequency();

    public void setMaxNumAlerts(int max);

    public int getMaxNumAlerts();
}
