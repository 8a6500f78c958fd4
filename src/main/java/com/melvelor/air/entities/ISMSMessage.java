package com.melvelor.air.entities;

/**
 * Contains the definition for an SMS message on the AIR platform. 
 */
public interface ISMSMessage {

	public String getMsg();

	public void setMsg(String msg);

	/**
	 * The name is spelled reciever; implementations must use that spelling.
	 */
	public String getReciever();

	public void setReciever(String reciever);
	
}
