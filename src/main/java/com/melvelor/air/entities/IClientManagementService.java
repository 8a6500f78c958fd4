package com.melvelor.air.entities;

import com.melvelor.air.model.ClientImpl;

import java.util.List;

/**
 * Adds listing of every client to the single-client operations.
 */
public interface IClientManagementService extends IClientService {

	/**
	 * overview get list of all clients
	 * 
	 * @return list of clients
	 */
	public List<ClientImpl> list();
	
}
