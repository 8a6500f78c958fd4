/*
 * AT command strings; all but atCmdMode end in \r, and atCmdId is a format pattern, so 0x1A2B
 * gives "ATID1a2b\r".
 */
package com.melvelor.air.helpers;

public class XBeeAT {

    //Command dependencies
    public static final String atCmdMode = "+++";
    public static final String atCmdSl = "ATSL\r";
    public static final String atCmdCn = "ATCN\r";
    public static final String atCmdId = "ATID%x\r";
    public static final String atCmdWr = "ATWR\r";

}
