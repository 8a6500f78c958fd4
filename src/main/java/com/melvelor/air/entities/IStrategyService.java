/*
 * Lists, saves, removes and updates StrategyImpl records, and reports each change as a
 * WebServiceBoolean.
 */
package com.melvelor.air.entities;

import com.melvelor.air.model.StrategyImpl;
import com.melvelor.air.model.WebServiceBoolean;

import java.util.List;

import javax.ws.rs.QueryParam;

public interface IStrategyService {
	
	/**
	 * A missing id query parameter arrives as null.
	 */
	public List<StrategyImpl> list(@QueryParam("id") String id);
	public WebServiceBoolean save(StrategyImpl strategy);
	public WebServiceBoolean remove(StrategyImpl strategy);
	public WebServiceBoolean update(StrategyImpl strategy);
}
