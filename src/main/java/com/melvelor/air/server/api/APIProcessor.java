package com.melvelor.air.server.api;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melvelor.air.helpers.APIProtocol;
import com.melvelor.air.helpers.ClientIP;
import com.melvelor.air.messaging.SensorMessagePump;
import com.melvelor.air.model.SensorReport;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * The Sensor Web API servlet class. This handles all incoming API requests.
 */
public class APIProcessor extends HttpServlet {
	
	/**
	 *  Logger Configuration Information
	 */
	static Logger log = Logger.getLogger(APIProcessor.class.getName());

	private SensorMessagePump smp = null;
	APIMacUpdater macUpdater = null;
	private static final long serialVersionUID = 2L;

	/**
	 * Constructor for the API Servlet Class
	 */
    public APIProcessor() {
        super();
        smp = new SensorMessagePump();
    }
    
    @Override
    public void init(ServletConfig config) throws ServletException {
    }
    
	/**
	 * Handles GET requests to API endpoint.
	 * It determines what the sensor is reporting and sends it to the queue.
	 * It returns an error code to the client
	 * @param request The request
	 * @param response The response
	 * @throws ServletException on error
	 */
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// return code - default error code
		int code = APIProtocol.UNKNOWN_ERR;
		String actionCodeString = null;
		// Presence is tested by name, so an "a" with an empty value counts as provided. It then
		// fails to parse and is answered with UNSUPPORTED_ACTION.
		boolean f_Action = false;
		
		/* First, check to make sure that an action code is provided */
		Enumeration params = request.getParameterNames();
		while(params.hasMoreElements()) {
			String paramName = (String)params.nextElement();
			log.debug(paramName);
			if (paramName.equals("a")) {
				f_Action = true;
				actionCodeString = request.getParameter("a");
			}
		}
		
		// If no action code provided, then don't do anything
		if (!f_Action) {
			// TODO Replace with real bad request response
			code = APIProtocol.INCOMPLETE_QUERY;
		} else {
			try {
				// Get APIAction corresponding to actionCodeString
				APIAction action = APIAction.getActionFromCode(actionCodeString);
				
				if (action == APIAction.POSTDATA) {
					code = processPostData(request, action);
				} else if (action == APIAction.POSTDATA_BATCH) {
					code = processPostDataBatch(request, action);
				} else {
					code = APIProtocol.UNSUPPORTED_ACTION;
				}
			} catch (IllegalArgumentException e) {
				code = APIProtocol.UNSUPPORTED_ACTION;
			} catch (Exception e) {
				code = APIProtocol.INTERNAL_ERR;
			}
		}

		// Only non-OK outcomes are logged, together with the query and the client IP.
		if (code != APIProtocol.RESPONSE_OK) {
			log.warn("Bad request: " + request.getQueryString() + " from IP: " + ClientIP.getClientIpAddr(request) + ". Returning: " + code);
		}

		// Send a response with the code returned by the above procedures
		response.getWriter().print(code);
		
	}

	/**
	 * Authorization uses the raw "m" string, which must match a cached set member exactly.
	 * processReport then re-reads and parses all four parameters.
	 */
	private int processPostData(HttpServletRequest request, APIAction action) throws Exception {
		int code = APIProtocol.UNKNOWN_ERR;

		try {
			boolean f_mac = false;
			String macAddr = null;

			Enumeration params = request.getParameterNames();
			while(params.hasMoreElements()) {
				String paramName = (String)params.nextElement();
				if(paramName.equals("m")) {
					f_mac = true;
					macAddr = request.getParameter("m");
				}
			}

			// A missing "m" is rejected before any Redis lookup.
			if (!f_mac) {
				code = APIProtocol.INCOMPLETE_QUERY;
			} else if (APIMacUpdater.isAuthorized(macAddr)) {
				code = processReport(request);
			} else {
				code = APIProtocol.MAC_NOT_ALLOWED;
			}
		} catch (NumberFormatException nfe) {
			code = APIProtocol.BAD_DATA;
		}

		return code;
	}

	private int processPostDataBatch(HttpServletRequest request, APIAction action) throws Exception {
		// return code - default error code
		int code = APIProtocol.UNKNOWN_ERR;
		String json = null;
		boolean f_data = false;
		
		Enumeration params = request.getParameterNames();
		while(params.hasMoreElements()) {
			String paramName = (String)params.nextElement();
			log.info(paramName);
			if(paramName.equals("bd")) {
				f_data = true;
				json = request.getParameter("bd");
			}
		}
		log.info(json);
		if (!f_data) {
			code = APIProtocol.INCOMPLETE_QUERY;
		} else {
			SensorReport srs[] = null;
			
			try {
				// Decode the JSON POST Data parameter and then parse out the contents. Add them individually.
				String decoded = URLDecoder.decode(json, "UTF-8");
				srs = new Gson().fromJson(decoded, SensorReport[].class);
				boolean hasExpired = false;

				for (SensorReport sr : srs) {
					// The MAC is compared as the decimal string of its long value; a MAC of 10 is
					// looked up as "10".
					if (APIMacUpdater.isAuthorized(String.valueOf(sr.getLocation().getMacAddress()))) {
						processReport(sr);
					} else {
						hasExpired = true;
					}
					
					// Once one report is unauthorized the flag stays set, so the result is
					// RESPONSE_PARTIALLY_OK while authorized reports are still queued. An empty
					// array leaves UNKNOWN_ERR.
					if (hasExpired) {
						code = APIProtocol.RESPONSE_PARTIALLY_OK;
					} else {
						code = APIProtocol.RESPONSE_OK;
					}
				}
				

			} catch(NumberFormatException nfe) {
				code = APIProtocol.BAD_DATA;
			} catch (JsonSyntaxException jse) {
				code = APIProtocol.BAD_DATA;
			} catch (UnsupportedEncodingException uee) {
				code = APIProtocol.BAD_DATA;
			}

		}
		return code;
	}

	private int processReport(HttpServletRequest request) {
		int code;
		String macAddrString = null;
		String sensorTypeString = null;
		String timestampString = null;
		String dataString = null;
		boolean f_MACAddress = false;
		boolean f_SensorType = false;
		boolean f_Timestamp = false;
		boolean f_Data = false;
		
		Enumeration params = request.getParameterNames();

		while(params.hasMoreElements()) {
			String paramName = (String)params.nextElement();
			if (paramName.equals("m")) {
				f_MACAddress = true;
				macAddrString = request.getParameter("m");
				
			}
			if (paramName.equals("st")) {
				f_SensorType = true;
				sensorTypeString = request.getParameter("st");
				
			}
			if (paramName.equals("t")) {
				f_Timestamp = true;
				timestampString = request.getParameter("t");
				
			}
			if (paramName.equals("d")) {
				f_Data = true;
				dataString = request.getParameter("d");
				
			}
		}
		
		if (!f_MACAddress || !f_SensorType || !f_Timestamp || !f_Data) {
			// TODO Replace with real bad request response
			code = APIProtocol.INCOMPLETE_QUERY;
		} else {
			try {
				// All four values are parsed before a report is built, so one bad number gives
				// BAD_DATA and nothing is queued.
				Long macAddress = Long.parseLong(macAddrString);
				Long timeStamp = Long.parseLong(timestampString);
				Integer type = Integer.parseInt(sensorTypeString);
				Float data = Float.parseFloat(dataString);
			
				SensorReport report = new SensorReport(type.intValue());
				report.setData(data);
				report.setTimestamp(timeStamp);
				report.getLocation().setMacAddress(macAddress);
				
				smp.queueSensorReport(report);
				code = APIProtocol.RESPONSE_OK;
			} catch (NumberFormatException e) {
				// TODO Update to real error code
				code = APIProtocol.BAD_DATA;
			}
		}
		
		return code;
	}
	
	/**
	 * Batch reports are queued as Gson produced them, with no field checks.
	 */
	private int processReport(SensorReport report) {
		smp.queueSensorReport(report);
		return APIProtocol.RESPONSE_OK;
	}
	
}
