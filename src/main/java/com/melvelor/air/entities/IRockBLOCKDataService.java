/*
 * Accepts form fields as a map from each name to its list of values and answers with a
 * WebServiceBoolean.
 */
package com.melvelor.air.entities;

import com.melvelor.air.model.WebServiceBoolean;

import javax.ws.rs.core.MultivaluedMap;

public interface IRockBLOCKDataService {
	public WebServiceBoolean submitData(MultivaluedMap<String, String> formParams);
}
