package com.melvelor.air.server.api;

/**
 * This enum provides methods for mapping API codes to human-readable APIAction names
 *
 */
public enum APIAction {
	// ACTION CODES
	POSTDATA(0x0001), POSTDATA_BATCH(0x0002),
	/**
	 * UNKNOWN is what both lookups return for any code matching no action, so callers can branch
	 * on it instead of catching.
	 */
	UNKNOWN(0xFF);
	
	int _type;
	
	// constructor takes in an integer code
	APIAction(int type) {
		_type = type;
	}
	
	/**
	 * Used to get the integer typecode associated with a particular enum member
	 * @return integer typecode of API action
	 */
	public int getActionTypeCode() {
		return _type;
	}
	
	/**
	 * Returns the APIAction corresponding to a passed in integer
	 * @param code - Integer which should be mapped to an APIAction
	 * @return If there is a match, it returns the corresponding APIAction, otherwise, returns APIAction.UNKNOWN
	 */
	public APIAction getActionFromCode(int code) {
		if (code == POSTDATA.getActionTypeCode()) {
			return POSTDATA;
		} else if (code == POSTDATA_BATCH.getActionTypeCode()) {
			return POSTDATA_BATCH;
		} else {
			return UNKNOWN;
		}
	}

	/*
	* Used to get the enum corresponding to a API action code
	* @return typecode of requested action
	*/
	public static APIAction getActionFromCode(String code) {
		// Null, empty or non-numeric input throws NumberFormatException here. It is not mapped to
		// UNKNOWN, and APIProcessor.doGet catches it as an IllegalArgumentException.
		int number = Integer.parseInt(code);
		if (number == POSTDATA.getActionTypeCode()) {
			return POSTDATA;
		} else if (number == POSTDATA_BATCH.getActionTypeCode()) {
			return POSTDATA_BATCH;
		} else {
			return UNKNOWN;
		}
	}
}
