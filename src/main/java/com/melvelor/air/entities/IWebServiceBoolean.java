package com.melvelor.air.entities;

/**
 * overview: This is interface is used for communicating a simple boolean
 * condition back to the client
 */
public interface IWebServiceBoolean {

	/**
	 * Wraps one boolean so a service call can return it as an object.
	 */
	public void setBooleanResponse(boolean response);

	public boolean getBooleanResponse();

}
