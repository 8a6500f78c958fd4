package com.melvelor.air.server.api;

import com.google.gson.Gson;
import com.melvelor.air.config.Config;
import com.melvelor.air.helpers.APIProtocol;
import com.melvelor.air.model.SensorReport;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Static helpers that send sensor reports to the Sensor API as HTTP GET query parameters and
 * return an APIProtocol code.
 */
public class APIClient {
	/**
	 * Takes a list of sensor readings, converts them to JSON and sends them
	 * to the database through the Sensor API
	 * @param sensorReportList - list of sensor reports
	 * @return return code - response code indicating the result of the operation
	 */
	@SuppressWarnings("deprecation")
	public static int queueSensorReports(ArrayList<SensorReport> sensorReportList) {
		List<BasicNameValuePair> parms = new ArrayList<BasicNameValuePair>();
		// setup request parameters
		APIAction action = APIAction.POSTDATA_BATCH;
		// "a" carries the decimal action code; POSTDATA_BATCH (0x0002) is sent as "2".
		parms.add(new BasicNameValuePair("a", Integer.toString(action.getActionTypeCode())));
		
		String json = new Gson().toJson(sensorReportList);
		System.out.println(json);
		
		try {
			// URLEncodedUtils.format encodes the query again. The servlet undoes that layer, and
			// APIProcessor then calls URLDecoder.decode on "bd", so this encoding must stay paired
			// with that decode.
			json = URLEncoder.encode(json, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			System.out.println("Cannot encode JSON data: " + json + " " + e);
			// Reports CLIENT_ERR without sending anything. UTF-8 is a charset every Java platform
			// must support.
			return APIProtocol.CLIENT_ERR;
		}
		parms.add(new BasicNameValuePair("bd",json));
		return sendRequest(parms);
	}
	
	/**
	 * Takes a sensor report and sends it to the database through the API
	 * @param report - sensor report
	 * @return return code - response code indicating the result of the operation
	 */
	public static int queueSensorReport(SensorReport report) {
		List<BasicNameValuePair> parms = new ArrayList<BasicNameValuePair>();
		// setup request parameters
		APIAction action = APIAction.POSTDATA;
		parms.add(new BasicNameValuePair("a", Integer.toString(action.getActionTypeCode())));
		// The server reads "m" and "t" with Long.parseLong, "st" with Integer.parseInt and "d"
		// with Float.parseFloat, so these string forms must stay parseable by those.
		parms.add(new BasicNameValuePair("m",Long.toString(report.getLocation().getMacAddress())));
		parms.add(new BasicNameValuePair("st",Integer.toString(report.getSensor().getTypeCode())));
		parms.add(new BasicNameValuePair("t",Long.toString(report.getTimestamp())));
		parms.add(new BasicNameValuePair("d",Float.toString(report.getData())));
		return sendRequest(parms);
	}
	
	/**
	 * Given a set of parameters, it creates a request to the Sensor API
	 * @param params - parameters for the request
	 * @return returns the return code from sending the request
	 */
	private static int sendRequestBasic(List<BasicNameValuePair> params) {
		InputStream in = null;
		URLConnection urlConn;
		try {
			int CODE_ERROR = APIProtocol.UNKNOWN_ERR;
			byte[] b = new byte[1024];
			int i = 0;
			URI uri = URIUtils.createURI("http", Config.getInstance().getConfigure().getString("apiHostname"), -1, "/SensorAPI", URLEncodedUtils.format(params, "UTF-8"), null);
			urlConn = uri.toURL().openConnection();
			in = new BufferedInputStream(urlConn.getInputStream());
			System.out.println(uri.toURL().toString());
			while((b[i] = (byte) in.read()) != -1)
				++i;
			StringBuilder sb = new StringBuilder();
			for (i = 0; i < b.length; i++)
				sb.append((char)b[i]);
			System.out.println(sb);
			return CODE_ERROR;
		} catch (ClientProtocolException e) {
			// TODO Handle Protocol Exceptions
			e.printStackTrace();
		} catch (IOException e) {
			// TODO Handle IO Exceptions
			e.printStackTrace();
		} catch (URISyntaxException e) {
			// TODO Handle URI Exceptions
			e.printStackTrace();
		}
		return APIProtocol.UNKNOWN_ERR;
		
	}
	
	/**
	 * Given a set of parameters, it creates a request to the Sensor API
	 * @param params - parameters for the request
	 * @return returns the return code from sending the request
	 */
	@SuppressWarnings("deprecation")
	private static int sendRequest(List<BasicNameValuePair> params) {
		HttpResponse response;
		HttpClient httpClient = null;
		try {
			int CODE_ERROR = APIProtocol.UNKNOWN_ERR;
			// Port -1 leaves the port out of the URI, so the scheme default applies.
			URI uri = URIUtils.createURI("http", Config.getInstance().getConfigure().getString("apiHostname"), -1, "/SensorAPI", URLEncodedUtils.format(params, "UTF-8"), null);
			System.out.println(uri.toURL());
			HttpGet get = new HttpGet(uri);
			
			httpClient = HttpClientBuilder.create().build();
			response = httpClient.execute(get);
			System.out.println(response);
			
			HttpEntity resEntity = response.getEntity();
			if (resEntity != null) {
				long len = resEntity.getContentLength();
				// A body is parsed as a code only when its length is declared and under 512 bytes.
				// An unknown length (-1) or a larger body gives RESPONSE_ERR, and a null entity
				// keeps UNKNOWN_ERR.
				if (len != -1 && len < 512)
					CODE_ERROR = APIProtocol.getCodeFromStringResponse(EntityUtils.toString(resEntity));
				else
					// TODO Replace with real BAD REQUEST error code
					CODE_ERROR = APIProtocol.RESPONSE_ERR;
			}
			httpClient.getConnectionManager().closeExpiredConnections();
			return CODE_ERROR;
		} catch (ClientProtocolException e) {
			// TODO Handle Protocol Exceptions
			e.printStackTrace();
		} catch (IOException e) {
			// TODO Handle IO Exceptions
			e.printStackTrace();
		} catch (URISyntaxException e) {
			// TODO Handle URI Exceptions
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				// Every call builds its own client, so its connection manager is shut down on
				// every path, exceptions included.
				httpClient.getConnectionManager().shutdown();
			}
		}
		// Reached only after an exception has been caught and printed.
		return APIProtocol.UNKNOWN_ERR;
		
	}
}
