/*
 * Wraps one boolean web-service reply as a JAXB root element, defaulting to false.
 */
package com.melvelor.air.model;

import com.melvelor.air.entities.IWebServiceBoolean;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WebServiceBoolean implements IWebServiceBoolean {

	private boolean _response;
	
	/**
	 * JAXB needs this no-argument constructor to create instances when unmarshalling.
	 */
	public WebServiceBoolean(){
		_response = false;
	}
	
	public WebServiceBoolean(boolean val){
		_response = val;
	}
	
	@Override
	public void setBooleanResponse(boolean val) {
		_response = val;
	}

	@Override
	public boolean getBooleanResponse() {
		return _response;
	}

	@Override
	public String toString(){
		// Yields the same text as String.valueOf on the flag.
		return !_response ? "false" : "true";
	}
}
