/*
 * Client login, plus save, remove and update of ClientImpl records.
 */
package com.melvelor.air.entities;

import com.melvelor.air.model.ClientImpl;
import com.melvelor.air.model.WebServiceBoolean;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.QueryParam;

public interface IClientService {

	/**
	 * A missing uid or pwd arrives as the literal four-letter string "null", not as a Java null.
	 */
	public IClient login(@DefaultValue("null") @QueryParam("uid") String uid, @DefaultValue("null") @QueryParam("pwd") String pwd);
	public WebServiceBoolean save(ClientImpl client);
	public WebServiceBoolean remove(ClientImpl client);
	public WebServiceBoolean update(ClientImpl client);
}
