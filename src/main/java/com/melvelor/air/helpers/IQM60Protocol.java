/*
 * Byte values for a device message protocol, grouped by the existing comments into source bytes
 * and command bytes, the latter split by whether the monitor or the sensor sends them.
 */
package com.melvelor.air.helpers;

public class IQM60Protocol {
    //Source byte
    public static final byte MONITOR = 0x55;
    /**
     * Values above 0x7F need a cast because Java bytes are signed: 0xAA is stored as -86, so a
     * received byte must be compared as a byte, not as an int from 0 to 255.
     */
    public static final byte SENSOR = (byte) 0xAA;
    
    //COMMAND byte
    //Commands from monitor
    public static final byte GET_CONFIGURATION = 0x08;
    public static final byte SET_CONFIGURATION = 0x09;
    public static final byte GET_OPERATION = 0x06;
    public static final byte SET_OPERATION = 0x07;

    public static final byte GET_FILE_NAME_LIST = 0x0A;

    public static final byte DOWNLOAD_A_FILE = 0x0B;
    public static final byte DELETE_A_FILE = 0x0C;

    public static final byte ZERO_CAL = 0x12;
    public static final byte SPAN_CAL = 0x13;
    public static final byte ZERO_SCRUBBER_ON = 0x14;
    public static final byte ZERO_SCRUBBER_OFF = 0x15;
    public static final byte GET_GAIN_FACTORS = 0x16;
    public static final byte SET_GAIN_FACTOR = 0x17;

    public static final byte SET_SENSOR_NAMES = 0x1C;
    public static final byte SET_DECIMAL_NUMS = 0x1D;
    public static final byte SET_RTC = 0x1E;
    
    public static final byte SET_CONVERSION_FACTOR = (byte)0xFA;

    //Commands from sensor
    public static final byte AQM_INFO = (byte)0xFB;
    public static final byte ZERO_INFO = (byte)0xFC;

}
