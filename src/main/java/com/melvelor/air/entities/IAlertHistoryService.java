/*
 * Declares no methods, so implementing it imposes no obligations.
 */
package com.melvelor.air.entities;

public interface IAlertHistoryService {
	
}
