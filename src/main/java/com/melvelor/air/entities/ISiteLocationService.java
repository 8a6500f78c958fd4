/*
 * Lists, saves, removes and updates SiteLocationImpl records, and answers each change with a
 * WebServiceBoolean.
 */
package com.melvelor.air.entities;

import com.melvelor.air.model.SiteLocationImpl;
import com.melvelor.air.model.WebServiceBoolean;

import java.util.List;

import javax.ws.rs.QueryParam;

public interface ISiteLocationService {
	
	/**
	 * A missing id query parameter arrives as null.
	 */
	public List<SiteLocationImpl> list(@QueryParam("id") String id);
	public WebServiceBoolean save(SiteLocationImpl siteLocation);
	public WebServiceBoolean remove(SiteLocationImpl siteLocation);
	public WebServiceBoolean update(SiteLocationImpl siteLocation);

}
