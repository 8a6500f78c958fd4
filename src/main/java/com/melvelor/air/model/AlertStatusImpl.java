/*
 * Carries a list of AlertTrigger records and renders them as text, one line per trigger with its
 * MAC, message count, last message time, last exceeded time and expect TTL.
 */
package com.melvelor.air.model;

import com.melvelor.air.entities.AlertTrigger;

import java.util.List;

public class AlertStatusImpl 
{
    private List <AlertTrigger> _triggers;
    
    public AlertStatusImpl ()
    {
    }

    public List<AlertTrigger> getTriggers() 
    {
        return _triggers;
    }

    public void setTriggers(List<AlertTrigger> triggers) 
    {
        this._triggers = triggers;
    }
    
    public String toString ()
    {
        StringBuffer retBuff = new StringBuffer ();
        
        // The list must be set before toString is called: a null list throws NullPointerException,
        // and an empty list yields an empty string.
        for (AlertTrigger currTrigger : this._triggers)
        {
            StringBuffer tempBuff = new StringBuffer ();
            
            tempBuff.append("Mac: " + currTrigger.getMac()).append(", ");
            tempBuff.append("Num Messages Sent: " + currTrigger.getNumMessagesSent()).append(", ");
            tempBuff.append("Last Message Time: " + currTrigger.getLastMessageTime()).append(", ");
            tempBuff.append("Last Threshold Exceeded Time: " + currTrigger.getLastThresholdExceededTime()).append(", ");
            tempBuff.append("Excpect TTL: "  + currTrigger.getExpectTTL());
            
            retBuff.append(tempBuff).append("\n");
        }
        
        return retBuff.toString();
    }
}
