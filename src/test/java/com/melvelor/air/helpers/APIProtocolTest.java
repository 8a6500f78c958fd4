/*
 * Checks the lookup tables of APIProtocol and APIAction: known response codes parse, anything else
 * maps to UNKNOWN_RESPONSE, and action codes convert between numbers and enum values.
 */
package com.melvelor.air.helpers;

import static org.junit.Assert.assertEquals;

import com.melvelor.air.server.api.APIAction;

import org.junit.Test;

public class APIProtocolTest {

	@Test
	public void knownCodesPassAndOthersAreUnknown() {
		assertEquals(200, APIProtocol.getCodeFromStringResponse("200"));
		assertEquals(401, APIProtocol.getCodeFromStringResponse("401"));
		assertEquals(802, APIProtocol.getCodeFromStringResponse("802"));
		// 206 is returned by the web API for partly accepted batches, yet it is not in
		// APIProtocol's table and so parses as unknown.
		assertEquals(APIProtocol.UNKNOWN_RESPONSE, APIProtocol.getCodeFromStringResponse("206"));
		assertEquals(APIProtocol.UNKNOWN_RESPONSE, APIProtocol.getCodeFromStringResponse("500"));
		assertEquals(APIProtocol.UNKNOWN_RESPONSE, APIProtocol.getCodeFromStringResponse("<html>"));
		assertEquals("OK", APIProtocol.getResponseDescriptionFromCode(200));
		assertEquals("NO DESCRIPTION AVAILABLE", APIProtocol.getResponseDescriptionFromCode(206));
	}

	/**
	 * Only the last call should throw: action codes are parsed as numbers, so a name raises
	 * NumberFormatException after the earlier asserts pass.
	 */
	@Test(expected = NumberFormatException.class)
	public void actionCodesMapBothWaysAndOnlyNumbersParse() {
		assertEquals(APIAction.POSTDATA, APIAction.getActionFromCode("1"));
		assertEquals(APIAction.POSTDATA_BATCH, APIAction.getActionFromCode(Integer.toString(APIAction.POSTDATA_BATCH.getActionTypeCode())));
		assertEquals(APIAction.UNKNOWN, APIAction.getActionFromCode("7"));
		assertEquals(APIAction.UNKNOWN, APIAction.UNKNOWN.getActionFromCode(255));
		APIAction.getActionFromCode("POSTDATA");
	}
}
