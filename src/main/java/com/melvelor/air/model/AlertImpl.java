/*
 * Holds one alert definition (owner, recipients, sensor MACs, two time-dependent thresholds and
 * optional commands) and turns a sensor report into an exceeded-or-not decision and into SMS and
 * email text. thresholdExceeded picks the active threshold through getStrategyYValue, which
 * compares the report's time of day, as computed by getHoursMinsFloat, with the B window. The
 * message builders look up sensor and site locations through SensorMetadata, then call
 * formatTemperature and setCalendarTimeZone, both of which query the GeoNames web service with the
 * location's latitude and longitude. cloneAlert copies the interface properties between two
 * alerts, and the copying constructor uses it before creating an empty triggers map.
 */
package com.melvelor.air.model;

import com.melvelor.air.db.SensorMetadata;
import com.melvelor.air.entities.AlertTrigger;
import com.melvelor.air.entities.IStrategy;
import com.melvelor.air.entities.IStrategyAlert;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.log4j.Logger;
import org.geonames.WebService;

/**
 * JAXB binds instances as an XML root element, and the public no-argument constructor below is
 * what JAXB uses to create them.
 */
@XmlRootElement 
public class AlertImpl implements IStrategyAlert{

    static Logger log = Logger.getLogger(AlertImpl.class.getName());

    private String _id;
    private String _revision;
    private String _owner;
    private String _name;
    private String _description;
    private String _alertEmails;
    private String _alertSMSes;
    private int _sensorType;
    private long _durationTrigger;
    private float _thresholdA;
    /**
     * _thresholdAType and _thresholdBType hold THRESH_CEIL_TYPE or THRESH_FLOOR_TYPE; as booleans
     * they can hold nothing else, so each type test in thresholdExceeded takes one of its two
     * branches.
     */
    private boolean _thresholdAType;
    private float _thresholdB;
    private boolean _thresholdBType;
    /**
     * Window bounds are hours of the day as fractions, on the same scale getHoursMinsFloat
     * returns, e.g. 9.5 for 09:30; both ends are inclusive.
     */
    private float _thresholdBStartTime;
    private float _thresholdBEndTime;
    /**
     * A comma-separated list of numeric MACs, turned into numbers by deserializeMacs.
     */
    private String _sensorMacs;
    private int _alertFrequency;
    private int _maxNumAlerts;
    private boolean _controlStrategy;
    private String _exceededCommand;
    private String _backToNormalCommand;
    /**
     * Ceiling means a reading strictly above the threshold exceeds it; floor means a reading
     * strictly below exceeds it.
     */
    public static boolean THRESH_CEIL_TYPE = true; 
    public static boolean THRESH_FLOOR_TYPE = false; 
    
    /**
     * Starts at -1, and no method of this class other than setLastTriggered changes it.
     */
    private long _lastTriggered = -1;
    
    /**
     * Keyed by Long; only the copying constructor creates the map, so an alert built with the
     * no-argument constructor has null here until something assigns it.
     */
    public HashMap<Long, AlertTrigger> triggers;
    
    public AlertImpl (){
    }
    
    /**
     * objectIn must not be null, since cloneAlert reads from it at once.
     */
    public AlertImpl (IStrategyAlert objectIn){
        cloneAlert (objectIn, this);
        
        triggers = new HashMap<Long, AlertTrigger> ();
    }
    
    public String getRevision() {
        return _revision;
    }

    public void setRevision(String revision) {
        this._revision = revision;
    }

    
    public String getOwner() {
        return _owner;
    }

    @Override
    public void setId(String _id) {
        this._id = _id;
    }
    
    @Override
    public String getId() {
        return _id;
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
    public void setDescription(String description) {
        this._description = description;
    }

    @Override
    public String getDescription() {
        return _description;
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
    public void setControlStrategy(boolean control) {
        this._controlStrategy = control;
    }

    @Override
    public boolean getControlStrategy() {
        return _controlStrategy;
    }

    @Override
    public void setExceededCommand(String exceededCommand) {
        this._exceededCommand = exceededCommand;
    }

    @Override
    public String getExceededCommand() {
        return this._exceededCommand;
    }

    @Override
    public void setBackToNormalCommand(String backToNormalCommand) {
        this._backToNormalCommand = backToNormalCommand;
    }

    @Override
    public String getBackToNormalCommand() {
        return this._backToNormalCommand;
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
        this._name = name;
    }

    @Override
    public void setSensorType(int type) {
        this._sensorType = type;
    }

    @Override
    public void setThresholdA(float thresholdA) {
        this._thresholdA = thresholdA;
    }

    @Override
    public void setThresholdAType(boolean thresholdAType) {
        this._thresholdAType = thresholdAType;
    }

    @Override
    public void setThresholdB(float thresholdB) {
        this._thresholdB = thresholdB;
    }

    @Override
    public void setThresholdBEndTime(float thresholdBEndTime) {
        this._thresholdBEndTime = thresholdBEndTime;
    }

    @Override
    public void setThresholdBStartTime(float thresholdBStartTime) {
       this._thresholdBStartTime = thresholdBStartTime;
    }

    @Override
    public void setThresholdBType(boolean thresholdBType) {
       this._thresholdBType = thresholdBType;
    }

@Override
    public int getAlertFrequency() {
        return _alertFrequency;
    }

    @Override
    public void setAlertFrequency(int alertFrequency) {
        this._alertFrequency = alertFrequency;
    }

    @Override
    public void setMaxNumAlerts(int maxNumAlerts) {
        this._maxNumAlerts = maxNumAlerts;
    }

    @Override
    public int getMaxNumAlerts() {
        return this._maxNumAlerts;
    }

/**
 * Copies the 21 IStrategyAlert properties one setter at a time, id and revision included;
 * _lastTriggered and triggers are not part of the interface and are not copied, and a null source
 * or target throws NullPointerException.
 */
public static void cloneAlert (IStrategyAlert source, IStrategyAlert target)
    {
        target.setId(source.getId());
        target.setRevision(source.getRevision());
        target.setOwner(source.getOwner());
        target.setName(source.getName());
        target.setDescription(source.getDescription());
        target.setDurationTrigger(source.getDurationTrigger());
        target.setAlertFrequency(source.getAlertFrequency());
               target.setAlertEmails(source.getAlertEmails());
               target.setAlertSMSes(source.getAlertSMSes());
        target.setMaxNumAlerts(source.getMaxNumAlerts());
        target.setSensorMacs(source.getSensorMacs());
               target.setControlStrategy(source.getControlStrategy());
        target.setExceededCommand(source.getExceededCommand());
        target.setBackToNormalCommand(source.getBackToNormalCommand());
        target.setSensorType(source.getSensorType());
        target.setThresholdA(source.getThresholdA());
        target.setThresholdB(source.getThresholdB());
        target.setThresholdAType(source.getThresholdAType());
        target.setThresholdBType(source.getThresholdBType());
        target.setThresholdBStartTime(source.getThresholdBStartTime());
        target.setThresholdBEndTime(source.getThresholdBEndTime());
    }
    
    public long[] deserializeMacs ()
    {
        // Splits on commas only, without trimming, so "12, 7" fails on " 7"; split drops trailing
        // empty tokens, so "12,7," gives two slots, and a null _sensorMacs throws
        // NullPointerException.
        String[] macs = this._sensorMacs.split(",");
        
        long[] ret = new long[macs.length];
        
        for (int currMac = 0; currMac < macs.length; currMac++)
        {
            try
            {
                // A token that does not parse is reported and its slot keeps the array default 0,
                // so "12,ab,7" yields [12, 0, 7] and an empty string yields [0].
                ret[currMac] = Long.parseLong(macs[currMac]);
            }
            catch (NumberFormatException nfe)
            {
                System.err.println("COULDN'T PARSE MAC FOR ALERT ID:" + this.getId());
            }
        }
        
        return ret;
    }
    
    /**
     * Same parsing as deserializeMacs for any string, reporting the whole input instead of an
     * alert id on failure; macStr must not be null.
     */
    public static long[] deserializeMacStr (String macStr)
    {
        String[] macs = macStr.split(",");
        
        long[] ret = new long[macs.length];
        
        for (int currMac = 0; currMac < macs.length; currMac++)
        {
            try
            {
                ret[currMac] = Long.parseLong(macs[currMac]);
            }
            catch (NumberFormatException nfe)
            {
                System.err.println("COULDN'T PARSE MAC FOR SOURCE STR:" + macStr);
            }
        }
        
        return ret;
    }

    public long getLastTriggered() {
        return _lastTriggered;
    }

    public void setLastTriggered(long _lastTriggered) {
        this._lastTriggered = _lastTriggered;
    }
    
    /**
     * Returns hours plus minutes/60 in the JVM's default time zone, e.g. 14:45 gives 14.75;
     * seconds are dropped, so 14:45:59 also gives 14.75.
     */
    public static Float getHoursMinsFloat (long relevantTime)
    {
        Float ret = 0f;
        
        GregorianCalendar gCal = new GregorianCalendar ();
        gCal.setTimeInMillis(relevantTime);
        gCal.set(Calendar.SECOND, 0);
        gCal.set(Calendar.MILLISECOND, 0);
        
        int hours = gCal.get(Calendar.HOUR_OF_DAY);
        int minutes = gCal.get(Calendar.MINUTE);
        
        ret += hours;
        ret += minutes/60f;
        
        return ret;
    }
    
    /**
     * Inside the inclusive B window the value is threshold B, otherwise A; with a window of 9 to
     * 17, 17:00 (17.0) still gets B but 17:01 (about 17.017) gets A, and a window whose start is
     * later than its end matches no time, so A applies all day.
     */
    public static Float getStrategyYValue (long relevantTime, IStrategy strategy)
    {
        Float ret = 0f;
        
        Float relevantTimeFloat = getHoursMinsFloat (relevantTime);
        
        if (relevantTimeFloat >= strategy.getThresholdBStartTime() &&
                relevantTimeFloat <= strategy.getThresholdBEndTime())
        {
            ret = strategy.getThresholdB();
        }
        else
        {
            ret = strategy.getThresholdA();                
        }
        
        return ret;
    }    
    
    /**
     * Applies B's ceiling/floor type inside the B window and A's outside it, also when A and B
     * are equal. A reading equal to the threshold never counts as exceeded.
     */
    public boolean thresholdExceeded (SensorReport source)
    {
        
        // stratYValue picks which threshold applies and inWindowB repeats the same window test, so
        // when A and B hold the same number the window alone decides which type is used.
        Float stratYValue = getStrategyYValue(source.getTimestamp(), this);
        Float relevantTimeFloat = getHoursMinsFloat(source.getTimestamp());
        boolean inWindowB = relevantTimeFloat >= this._thresholdBStartTime && relevantTimeFloat <= this._thresholdBEndTime;
        
        // Example: A = 50 ceiling, B = 30 floor, window 9 to 17; a reading of 55 at 20:00 takes
        // this branch and exceeds, while 25 at 10:00 skips it, reaches the B branch and exceeds
        // because 25 < 30.
        if (stratYValue == this._thresholdA && !inWindowB)
        {
            if (this._thresholdAType == THRESH_CEIL_TYPE)
            {
                if (source.getData() > this._thresholdA)
                    return (true);
                else
                    return (false);
            }
            else if (this._thresholdAType == THRESH_FLOOR_TYPE)
            {
                if (source.getData() < this._thresholdA)
                    return (true);
                else
                    return (false);
            }
        }
        else if (stratYValue == this._thresholdB){
            if (this._thresholdBType == THRESH_CEIL_TYPE)
            {
                if (source.getData() > this._thresholdB)
                    return (true);
                else
                    return (false);
            }
            else if (this._thresholdBType == THRESH_FLOOR_TYPE)
            {
                if (source.getData() < this._thresholdB)
                    return (true);
                else
                    return (false);
            }
        }
        
        // Reached only when the active value compares equal to neither threshold, which counts as
        // not exceeded.
        return (false);
    }
    
    /**
     * Builds a text-message body: MAC, sensor label, local time and the reading, possibly
     * converted, followed by sensor and site descriptions when the location lookups succeed.
     */
    public static String getSMSMessage (SensorReport sReport)
    {
        String message = "";
        
        Sensor sensor = new Sensor(sReport.getSensor().getTypeCode());
    
        int sensorTypeCode=sReport.getSensor().getTypeCode();
        
        GregorianCalendar now = new GregorianCalendar ();
        now.setTimeInMillis(sReport.getTimestamp());
        
        // "HH" is a 24-hour clock, so afternoon times are not read as morning ones.
        SimpleDateFormat sdfDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    
        String locationString = "";
        
        float dataFloat = sReport.getData();

        // Without a sensor location the message has no location text, the reading is not converted
        // and the time stays in the JVM's default zone.
        SensorLocationDoc sLoc = 
            (SensorLocationDoc) SensorMetadata.getSensorLocation (sReport.getLocation().getMacAddress());
        if (sLoc == null)
        {
            System.err.println("getSensorLocation failed!");
        }
        else 
        {
            // temperature readings
            if (sensorTypeCode == 246)
            {                
               dataFloat = formatTemperature (sLoc, dataFloat);
            }
            
            locationString += "Location Desc:" + sLoc.getDescription() + "\n";
            
            SiteLocationDoc siteLoc = 
                (SiteLocationDoc) SensorMetadata.getSiteLocation(sLoc);
            if (siteLoc == null)
            {
                System.err.println("getSiteLocation faliled!");
            }
            else {
                locationString += "Site Desc:" + siteLoc.getDescription();
            }
        }
         
               
        now.setTimeInMillis(sReport.getTimestamp());
        // Swaps the calendar's default zone for the one GeoNames reports at the sensor's
        // coordinates; if sLoc is null or the lookup fails the zone is left as it was.
        setCalendarTimeZone( sLoc, now );

        // The formatter must get the calendar's zone, otherwise it prints the instant in its own
        // default zone.
        sdfDate.setTimeZone(now.getTimeZone());
        message += "MAC: " + sReport.getLocation().getMacAddress() + " " + sensor.getLabel() +
                    " exceeded threshold at "+ sdfDate.format(now.getTime());
        
        message += " data:" + dataFloat + "\n";
        message += locationString;
    

        // Keeps the text within 160 characters: a longer message is cut to its first 156
        // characters plus "...", so a 200-character message becomes 159 characters.
        if (message.length() > 160)
        {
            message = message.substring(0,156);
            message += "...";
        }
        
        
        
        return message;
    }
    /**
     * Builds the email body and subject; unlike getSMSMessage the sensor type comes from the
     * sensorTypeCode argument rather than the report, and the body is never shortened.
     */
    public static EmailMessage getEmailMessage (SensorReport sReport, int sensorTypeCode)
    {
        
        EmailMessage message = new EmailMessage ();
        
        String bodyMsg = "";
        String subjectMsg = "";
        Sensor sensor = new Sensor(sensorTypeCode);
        
        String locationString = "";
        
        GregorianCalendar now = new GregorianCalendar ();
        


        float dataFloat = sReport.getData();
        
        SensorLocationDoc sLoc = 
            (SensorLocationDoc) SensorMetadata.getSensorLocation (sReport.getLocation().getMacAddress());
        
        // If the first lookup finds nothing, the MAC is looked up again in its String form before
        // giving up.
        if (sLoc == null) {
            sLoc = 
                    (SensorLocationDoc) SensorMetadata.getSensorLocation (String.valueOf(sReport.getLocation().getMacAddress()));
        }
        
        if (sLoc == null)
        {
            System.err.println("getSensorLocation failed!");
            log.error("getSensorLocation failed!");
        }
        else 
        {
            // temperature readings
            if (sensorTypeCode == 246)
            {
               dataFloat = formatTemperature (sLoc, dataFloat);
            }
            
            locationString += "Sensor Location Description: " + sLoc.getDescription() + "\n";
            
            SiteLocationDoc siteLoc = 
                (SiteLocationDoc) SensorMetadata.getSiteLocation(sLoc);
            
            
            if (siteLoc == null)
            {
                System.err.println("getSiteLocation faliled!");
                log.error("getSiteLocation failed!");
            }
            else {
                // Street address, state and zip code appear only in the email; the SMS text
                // carries just the site description.
                locationString += "Site Location: \n" +
                                    " Description: " + siteLoc.getDescription() + 
                                    " Street Address: " + siteLoc.getStreetAddress() +
                                    " State: " + siteLoc.getState() +
                                    " Zip Code: " + siteLoc.getZipCode();
            }
        }
        // Logged even when empty, which happens when the sensor location lookup failed.
        log.info ("Sensor Metadata: " + locationString);
        
                    
        now.setTimeInMillis(sReport.getTimestamp());
        setCalendarTimeZone( sLoc, now );
        
        SimpleDateFormat sdfDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        sdfDate.setTimeZone(now.getTimeZone());
        bodyMsg += "MAC: " + sReport.getLocation().getMacAddress() + " " + sensor.getLabel() +
                    " exceeded threshold at "+ sdfDate.format(now.getTime());
        
        bodyMsg += " data:" + dataFloat + "\n";
        
        bodyMsg += locationString;
        
        message.setBody (bodyMsg);
        
        // The subject carries only the sensor label and time; MAC, reading and location appear in
        // the body alone.
        subjectMsg = "Sensor " + subjectMsg + sensor.getLabel() +
                                         " exceeded threshold at "+ sdfDate.format(now.getTime());
        
        message.setSubject (subjectMsg);
        
        return message;
    }
    
    /**
     * Null arguments return without change; any exception from the GeoNames time-zone lookup is
     * printed and cal keeps its previous zone.
     */
    public static void setCalendarTimeZone (SensorLocationDoc sLoc, GregorianCalendar cal)
    {
        if (sLoc == null)
            return;
        
        if (cal == null)
            return;
        
        double lat = sLoc.getLat ();
        double lon = sLoc.getLon ();
        
        // The GeoNames user name is static library state and is set again before every lookup.
        org.geonames.WebService.setUserName("GEONAMES_USERNAME");


        try {
            cal.setTimeZone(TimeZone.getTimeZone(org.geonames.WebService.timezone(lat, lon).getTimezoneId()));
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
    }
    
    // Converts Celsius to Fahrenheit when the location is in the US
    public static float formatTemperature (SensorLocationDoc sLoc, float origTemp){
        
        // Without a location there is no country to test, so the reading passes through
        // unconverted.
        if (sLoc == null)
            return origTemp;
        
        
        float retTemp = origTemp;
        
        double lat = sLoc.getLat ();
        double lon = sLoc.getLon ();
        
        log.info(sLoc.toString());
        
        // Any failure in this block, including a null country code or an Error thrown by the
        // lookup, is logged and the unconverted value is returned.
        try {
            
            log.info("BEFORE set user name: " + lat + ", " + lon);
            
            org.geonames.WebService.setUserName("GEONAMES_USERNAME");
            
            log.info("AFTER set user name");
            
            String countryCode = org.geonames.WebService.countryCode(lat,lon);
            // Either code, matched case-insensitively, converts the value, e.g. 25 becomes 1.8 *
            // 25 + 32 = 77; any other code leaves it as is.
            if (countryCode.compareToIgnoreCase("US")==0)
            {
                retTemp = 1.8F * retTemp + 32.0F;
            } 
            else if (countryCode.compareToIgnoreCase("USA")==0)
            {
                retTemp = 1.8F * retTemp + 32.0F;
            }
                        
        }
        catch (IOException ioe)
        {
            log.error("IOException: " + ioe.getLocalizedMessage());
            ioe.printStackTrace();
        }
        catch (Exception e)
        {
            log.error("Exception: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        catch (Error err)
        {
            log.error("Error: " + err.getLocalizedMessage());
            err.printStackTrace();
        }
        
        return (retTemp);
    }
    
    /**
     * Leaves out id, revision, control flag, back-to-normal command and last-triggered time.
     */
    public String toString ()
    {
        String ret = "Owner: " + this._owner + " Description: " + this._description + " Name: " + this._name +
                " Alert Emails: " + this._alertEmails + " Alert SMSes: " + this._alertSMSes + " Sensor type:" + this._sensorType +
                " Sensor Macs:" + this._sensorMacs + " Duration Trigger: " + this._durationTrigger + 
                " Threshold A: " + this._thresholdA + " Threshold A Type: " + this._thresholdAType +
                " Threshold B: " + this._thresholdB + " Threshold B Type: " + this._thresholdBType + " Threshold B Start Time: " + this._thresholdBStartTime +
                " Threwshold B End Time: " + this._thresholdBEndTime + " Alert Frequency: " + this._alertFrequency + " Max Num Alerts: " + this._maxNumAlerts +
                " Exceeded Command: " + this._exceededCommand;
        
        return ret;
    }
}
