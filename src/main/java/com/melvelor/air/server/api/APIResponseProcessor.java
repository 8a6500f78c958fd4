/*
 * Turns an already-resolved APIAction and its request into an APIProtocol result code. Single
 * reports come from the m, st, t and d parameters and are queued on the SensorMessagePump, except
 * sensor type 47, which is written to Redis with an expiry. Batch reports come from a JSON array
 * in bd, and each element is queued.
 */
package com.melvelor.air.server.api;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melvelor.air.config.Config;
import com.melvelor.air.helpers.APIProtocol;
import com.melvelor.air.helpers.PCacheProtocol;
import com.melvelor.air.messaging.SensorMessagePump;
import com.melvelor.air.model.SensorReport;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.configuration.Configuration;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

/**
* This class provides methods for processing and sending out action responses
*
*
*/
public class APIResponseProcessor {
	
	SensorMessagePump smp = new SensorMessagePump();
	
	/**
	 * Every connection borrowed from this pool is authenticated with redisKey and handed back in a
	 * finally block.
	 */
	JedisPool pool;
	  
	String redisURL;
	String redisKey;
	/**
	 * Field initializers run before the constructor body, so config is already set when the
	 * constructor reads the Redis settings.
	 */
	Configuration config = Config.getInstance().getConfigure();
	
	public APIResponseProcessor() {
		redisURL = config.getString("redis.hostname");
		redisKey = config.getString("redis.password");
		pool = new JedisPool(new JedisPoolConfig(), redisURL);
	}
	
	/**
	* The purpose of this method is to handle an action request by processing it and returning a result code
	* @param request - the incoming API request
	* @param action - the API action requested
	* @return request result code
	*/
	public int handleRequest(HttpServletRequest request, APIAction action) {
		// generate a message depending on the action
		switch (action) {
			case POSTDATA: return processPostDataRequest(request);
			case POSTDATA_BATCH: return processPostDataBatchRequest(request);
			case UNKNOWN: return APIProtocol.UNSUPPORTED_ACTION;
			default: return APIProtocol.UNSUPPORTED_ACTION;
		}
	}
	
	private int processPostDataBatchRequest(HttpServletRequest request) {
		String data = null;
		// getParameterNames lists each name once, so this ends as 0 or 1, and 1 means bd was sent.
		int parameters = 0;
		// get data from request
		Enumeration params = request.getParameterNames();
		while(params.hasMoreElements()) {
			String paramName = (String)params.nextElement();
			if(paramName.equals("bd")) {
				data = request.getParameter("bd");
				++parameters;
			}
		}
		if (parameters == 1) {
			try {
				SensorReport srs[] = null;
				srs = new Gson().fromJson(data, SensorReport[].class);
				// Gson yields null for an empty body or the JSON literal null instead of throwing.
				if (srs == null) {
					return APIProtocol.BAD_DATA;
				}
				for (SensorReport sr : srs) {
					smp.queueSensorReport(sr);
				}
			} catch(NumberFormatException | JsonSyntaxException nfe) {
				// TODO Update to real error code
				// Parsing error on SensorReportMessage
				return APIProtocol.BAD_DATA;
			}
		} else {
			return APIProtocol.INCOMPLETE_QUERY;	
		}
		return APIProtocol.RESPONSE_OK;
	}
	
	/**
	 * Needs all four of m, st and t and d; m and t parse as long, st as int and d as float, and
	 * any parse failure returns BAD_DATA before anything is cached or queued.
	 */
	private int processPostDataRequest(HttpServletRequest request) {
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
			return APIProtocol.INCOMPLETE_QUERY;
		} else 
		{
			Jedis jedis = null;
			
			try {
				Long macAddress = Long.parseLong(macAddrString);
				Long timeStamp = Long.parseLong(timestampString);
				Integer type = Integer.parseInt(sensorTypeString);
				Float data = Float.parseFloat(dataString);
				
				// status reports are cached in redis with an expiry instead of being queued
				if (type == 47) {
					// The expiry is set in hours, 24 by default, and converted to seconds for
					// EXPIRE: 24 * 60 * 60 = 86400.
					int exp = config.getInt("redis.expirestatusduration", 24);
					
					try {
						jedis = pool.getResource();
						jedis.auth(redisKey);
						
						// The key is the status prefix plus the decimal MAC; the value joins the
						// status tag, MAC, timestamp and the data cut to an int, so data 3.7
						// stores 3.
						jedis.set(PCacheProtocol.KEY_SENSOR_STATUS_PREFIX + macAddress, PCacheProtocol.Status.SENSOR_STATUS.toString() + "," + macAddress + "," + timeStamp + "," + data.intValue());
						jedis.expire(PCacheProtocol.KEY_SENSOR_STATUS_PREFIX + macAddress, exp * 60 * 60);
					} finally {
						pool.returnResource(jedis);
					}
					
				} else {
					SensorReport report = new SensorReport(type.intValue());
					report.setData(data);
					report.setTimestamp(timeStamp);
					report.getLocation().setMacAddress(macAddress);
						
					smp.queueSensorReport(report);
				}
				return APIProtocol.RESPONSE_OK;
			} catch (NumberFormatException e) {
				return APIProtocol.BAD_DATA;
			}
		}
		
	}
	
}
