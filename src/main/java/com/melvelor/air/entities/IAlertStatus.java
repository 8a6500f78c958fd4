/*
 * Declares no methods; implementers take on nothing by implementing it.
 */
package com.melvelor.air.entities;

public interface IAlertStatus {
	
}
