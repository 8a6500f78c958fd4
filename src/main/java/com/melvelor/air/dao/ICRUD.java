package com.melvelor.air.dao;

/**
 * Returns plain Object, so the caller must know which type each DAO gives.
 */
public interface ICRUD {

	/**
	 * The object stored under this id, or null.
	 */
	public Object getByID(String id);
}
