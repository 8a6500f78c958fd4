/*
 * Byte codes for a base-and-sensor protocol: source bytes 0x55 for the base and 0xAA for the
 * sensor, then command bytes exchanged between them.
 */
package com.melvelor.air.helpers;

public class S900Protocol {
    //Source byte
    public static final byte BASE = 0x55;
    public static final byte SENSOR = (byte) 0xAA;
    
    //COMMAND byte
    //Commands from/to base
    public static final byte STANDBY = (byte) 0xFD;
    public static final byte RESET = 0x07;

    public static final byte GAS_CONC_DATA = 0x10;
    public static final byte TEMP_RH_DATA = 0x20;

    public static final byte BASE_VERSION = (byte) 0xF9;
    public static final byte SENSOR_VERSION = (byte) 0xFB;
    public static final byte FACTOR_REQUEST = 0x2A;
    public static final byte BROADCAST = 0x00;
    
    public static final byte PARAMETERS_UPLOAD = 0x19;
    public static final byte PARAMETERS_DOWNLOAD = 0x18;
    
}
