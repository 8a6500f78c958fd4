/*
 * Byte codes 1 to 4, each naming one kind of sensor status notification.
 */
package com.melvelor.air.helpers;

public class SensorStatusCodes {

    //sensor status notifications
    public static final byte SENSOR_NO_ACK = 1;
    public static final byte SENSOR_COMM_ERR = 2;
    public static final byte SENSOR_PWR_ERR = 3;
    public static final byte SENSOR_RANGE_ERR = 4;
    
}
