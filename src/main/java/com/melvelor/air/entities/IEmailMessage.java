package com.melvelor.air.entities;

/**
 * Contains the definition for an EmailMessage interface.
 */
public interface IEmailMessage {

	/**
	 * Body and subject are the only message fields here.
	 */
	public void setBody(String body);

	public String getBody();

	public void setSubject(String subject);

	public String getSubject();
	
}
