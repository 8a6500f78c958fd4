package com.melvelor.air.helpers;

public class ASMProtocol {

    //ack response codes
    public static final short ACK_SP = 250;

    //Setpoint commands
    public static final byte SETPOINT_T_A = 0x01;
    public static final byte SETPOINT_T_B = 0x02;

    //delimiter
    public static final char DELIMITER = ',';
    //end of line
    public static final char TERMINATOR = '\n';
    
    //TODO: eventually refactor this into a setpoint object
    public static String buildSetpointPacket (long mac, double spValue) {

        //CSV with delimiter and newline terminator: mac,setpoint type,value
        //TODO: overflow protection: use variable length fields as aggressivly as possible 
        //TODO: calculate using public constants to avoid hard coding size reqirments
        //TODO: have this return a char array?
        //TODO: add support for multiple values at one time
        String returnStr =  "" + mac + DELIMITER + SETPOINT_T_A + DELIMITER + spValue + TERMINATOR;

        // Type is always SETPOINT_T_A and the byte prints as decimal. For mac 1234 and value 21.5
        // this gives "1234,1,21.5\n".
        return returnStr;

    }

}
