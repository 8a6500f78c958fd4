/*
 * Integer status codes for API replies, with two helpers: one gives a short text for a code, and
 * the other turns a reply string into a recognized code or UNKNOWN_RESPONSE.
 */
package com.melvelor.air.helpers;

public class APIProtocol {

    //Response Success codes
    public static final int RESPONSE_OK = 200;
    public static final int RESPONSE_PARTIALLY_OK = 206;

    //Response Error codes
    public static final int RESPONSE_ERR = 400;
    public static final int MAC_NOT_ALLOWED = 401;
    public static final int INCOMPLETE_QUERY = 402;
    public static final int UNSUPPORTED_ACTION = 404;
    
    public static final int BAD_SENSOR_TYPE = 801;
    public static final int BAD_DATA = 802;
    public static final int DATA_OUT_OF_RANGE = 803;

    public static final int INTERNAL_ERR = 500;

    public static final int UNKNOWN_ERR = 1022;
    public static final int UNKNOWN_RESPONSE = 1023;
    public static final int CLIENT_ERR = 1073;

    /**
     * Only 200 and 400 have text ("OK" and "ERROR"); any other code, such as 401, returns the
     * default hint.
     */
    public static String getResponseDescriptionFromCode(int responseCode) {
        String hint = "NO DESCRIPTION AVAILABLE";
        
        switch (responseCode) {
            
            case RESPONSE_OK:
                
                hint = "OK";
                break;
                
            case RESPONSE_ERR:
                hint = "ERROR";
                break;
                
            default:
                break;
        }
        
        return hint;
    }
    
    /**
     * Parses the reply as a decimal int and keeps it only if a case below matches: "401" returns
     * 401, "300" falls to default, and "abc" or " 200" fail to parse because Integer.parseInt does
     * not trim; the last three all give UNKNOWN_RESPONSE (1023).
     */
    public static int getCodeFromStringResponse (String responseString) {
        
        Integer responseInt = UNKNOWN_RESPONSE;
        
        try {
            responseInt = Integer.parseInt(responseString);
            switch (responseInt) {
                
                 //Response Success codes
                case RESPONSE_OK:
                    break;

                //Response Error codes
                case RESPONSE_ERR:
                    break;
                case MAC_NOT_ALLOWED:
                    break;
                case INCOMPLETE_QUERY:
                    break;
                case UNSUPPORTED_ACTION:
                    break;
                case BAD_SENSOR_TYPE:
                    break;
                case BAD_DATA:
                    break;
                case DATA_OUT_OF_RANGE:
                    break;    

                default:
                    //unknown response from server
                    responseInt = UNKNOWN_RESPONSE;
                    break;

            }
            
        } catch(NumberFormatException nfe) {
            // The parse failure is printed to standard error and then swallowed, so callers only
            // ever see the returned code.
            nfe.printStackTrace();
            responseInt = UNKNOWN_RESPONSE;
            
        } 
        
        return responseInt;
        
    }

}
