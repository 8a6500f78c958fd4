package com.melvelor.air.helpers;

import javax.servlet.http.HttpServletRequest;

public class ClientIP {

	/**
	 * The address a proxy forwarded the request for, else the address it came from.
	 */
	public static String getClientIpAddr(HttpServletRequest request) {
		// The header can list several hops, comma-separated; it is returned whole.
		String ip = request.getHeader("X-Forwarded-For");
		if (ip == null || ip.length() == 0) {
			ip = request.getRemoteAddr();
		}
		return ip;
	}
}
