/*
 * Lists, saves, removes and updates AlertImpl records, and answers each change with a
 * WebServiceBoolean.
 */
package com.melvelor.air.entities;

import com.melvelor.air.model.AlertImpl;
import com.melvelor.air.model.WebServiceBoolean;

import java.util.List;

import javax.ws.rs.QueryParam;

/**
 * overview: IAlertService Interface
 */
public interface IAlertService {
	
	/**
	 * Has no default, so a missing id query parameter arrives as null.
	 */
	public List<AlertImpl> list(@QueryParam("id") String id);
	public WebServiceBoolean save(AlertImpl alert);
	public WebServiceBoolean remove(AlertImpl alert);
	public WebServiceBoolean update(AlertImpl alert);
}
