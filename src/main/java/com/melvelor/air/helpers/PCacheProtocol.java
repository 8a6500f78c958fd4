/*
 * Most prefixes end in a comma, so a full key is the prefix with an identifier appended;
 * KEY_SENSOR_VALUE_FIELD and KEY_AUTH_MACS are complete names with no comma.
 */
package com.melvelor.air.helpers;

/*
 * Cache key prefixes and sensor status values
 */
public class PCacheProtocol {
    
    /**
     * For example, this prefix followed by the identifier X gives the key "sensor.status,X".
     */
    public static final String KEY_SENSOR_STATUS_PREFIX = "sensor.status,";
    public static final String KEY_SENSOR_LAST_REPORT_PREFIX = "sensor.lastreport,";
    public static final String KEY_SENSOR_ALERT_HISTORY_PREFIX = "sensor.alert_history,";
    public static final String KEY_SENSOR_LAST_READING_PREFIX = "sensor.last_reading,";
    public static final String KEY_SENSOR_TRIGGERED_PREFIX = "sensor.triggered";
    public static final String KEY_SENSOR_VALUE_PREFIX = "sensor.value,";
    public static final String KEY_SENSOR_VALUE_FIELD = "value";
    public static final String KEY_AUTH_MACS = "macs.auth";

    /**
     * Each constant's toString returns text equal to its own name, so toString() and name() match
     * now; renaming a constant changes name() and valueOf() but not this text, and the two would
     * then differ.
     */
    public static enum Status {
        SENSOR_DOWN {
            @Override public String toString() {
                return "SENSOR_DOWN";
            }
        },
        
        SENSOR_ALERT {
            @Override public String toString() {
                return "SENSOR_ALERT";
            }
        },
        
        SENSOR_STATUS {
            @Override public String toString() {
                return "SENSOR_STATUS";
            }
        },
        
        SENSOR_OK {
            @Override public String toString() {
                return "SENSOR_OK";
            }
        },
        
        SENSOR_IN_STRATEGY {
            @Override public String toString() {
                return "SENSOR_IN_STRATEGY";
            }
        };
    }

}
