/*
 * Hands one ISMSMessage to an implementation to send; nothing is returned.
 */
package com.melvelor.air.entities;

public interface ISMSMessageDispatcher {
	
	public void sendMessage(ISMSMessage msg);
	
}
