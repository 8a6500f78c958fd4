package com.melvelor.air.helpers;

/**
 * Brace-wrapped command strings; no line terminator is included.
 */
public class OZ47Protocol {
    
    //commands related to the UART connection
    public static final String getMeasurementCmd = "{M}";
    public static final String setAutoUpdateCmd = "{S}";
    public static final String getDiagnosticsCmd = "{A}";
    
}
