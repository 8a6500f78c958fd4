/*
 * Lists, saves, removes and updates DownAlertImpl records, and reports each change as a
 * WebServiceBoolean.
 */
package com.melvelor.air.entities;

import com.melvelor.air.model.DownAlertImpl;
import com.melvelor.air.model.WebServiceBoolean;

import java.util.List;

import javax.ws.rs.QueryParam;

/**
 * overview: IDownAlertService Interface
 */
public interface IDownAlertService {
	
	/**
	 * With no default value, a missing id query parameter arrives as null.
	 */
	public List<DownAlertImpl> list(@QueryParam("id") String id);
	public WebServiceBoolean save(DownAlertImpl downalert);
	public WebServiceBoolean remove(DownAlertImpl downalert);
	public WebServiceBoolean update(DownAlertImpl downalert);
}
