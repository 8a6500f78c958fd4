package com.melvelor.air.server.api;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melvelor.air.db.AirClientData;
import com.melvelor.air.helpers.APIProtocol;
import com.melvelor.air.helpers.ClientIP;
import com.melvelor.air.model.SensorLocationDoc;
import com.melvelor.air.model.SensorReport;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.lightcouch.View;

/**
 * Servlet that answers each GET with a bare numeric status code. Only POSTDATA and POSTDATA_BATCH
 * are accepted, and only from MACs on a list reloaded from the database.
 */
public class SensorAPI extends HttpServlet {
	
	//initialize logger
	static Logger log = Logger.getLogger(SensorAPI.class.getName());

	private APIResponseProcessor processor;
	
	//refresh settings
	private long lastUpdateTime = 0;
	private ArrayList<Long> _authMacs;
	/**
	 * 1000 * 60 * 10 = 600000 ms, so the MAC list is reloaded at most every ten minutes.
	 */
	private long refreshAuthInterval = 1000 * 60 * 10;
	/**
	 * Built by concatenation at run time, so each servlet instance gets its own String object as a
	 * lock rather than a shared interned literal.
	 */
	private String mutex = "_____" + Calendar.getInstance().getTimeInMillis() + "____";
	
	private static final long serialVersionUID = 1L;
	
	public SensorAPI() {
		//initialize logging directory
		String logRootDir = "/var/log/tomcat6";
		System.out.println("Initializing logger - root directory: " + logRootDir);
		System.setProperty("logRootPath", logRootDir);
	}
	
    public void init(ServletConfig config) throws ServletException {
    	processor = new APIResponseProcessor();
    	
    	//set refresh settings
    	lastUpdateTime = Calendar.getInstance().getTimeInMillis();
    	_authMacs = new ArrayList<Long>();
    	// lastUpdateTime is set before this load, so the next reload comes one interval after
    	// init.
    	refreshAuthorizedMacs();
    }
    
    public void destroy() {
        //release the processor's Redis connection pool
        processor.pool.destroy();
    }
	
    @SuppressWarnings({ "unchecked", "rawtypes" })
	protected void doGet(HttpServletRequest request,
    					 HttpServletResponse response) throws ServletException, IOException 
	{
		String actionStr = null;
		int containsActionKey = 0;
		
		//default return code
		int ret = APIProtocol.UNKNOWN_ERR;
		
		// updateNow reads and writes lastUpdateTime; the lock stops two requests from both
		// starting a reload.
		synchronized (mutex) {
			updateNow();
		}
		
		//check request for api action key,
		//if missing return error
		Enumeration paramNames = request.getParameterNames();
		while (paramNames.hasMoreElements()) {
			String paramName = (String)paramNames.nextElement();
			log.debug(paramName);
			if (paramName.equals("a")) {
				containsActionKey = 1;
				actionStr = request.getParameter("a");
			}
		}
		
		//if no action key was provided
		//return the error code and log the request
		if (containsActionKey == 0) {
			ret = APIProtocol.INCOMPLETE_QUERY;
		}
		//process the request and get the response code
		else {
			try {	
				// Names are case-sensitive; an unknown or empty value throws
				// IllegalArgumentException and is answered as UNSUPPORTED_ACTION.
				APIAction action = APIAction.valueOf(actionStr);
				if (action == APIAction.POSTDATA) {
					ret = processRequest(request, action);
				}
				else if (action == APIAction.POSTDATA_BATCH) {
					ret = processBatchRequest(request, action);
				}
				else {
					//invalid request format
					ret = APIProtocol.UNSUPPORTED_ACTION;
				}
			} catch(IllegalArgumentException iae) {
				ret = APIProtocol.UNSUPPORTED_ACTION;
			}
		}
		
		//ret value of 200 means success
		//all other values mean there was an error
		if (ret != APIProtocol.RESPONSE_OK) {
			log.warn("Bad request: " 
					+ request.getQueryString() 
					+ " from IP: " 
					+ ClientIP.getClientIpAddr(request)
					+ ". Returning: "
					+ ret);
		}

		// The body is only the code, including the success value.
		response.getWriter().print(ret);
	}
	
	/**
	 * Without "m" this returns INCOMPLETE_QUERY, for a non-numeric "m" BAD_DATA, and for an
	 * unlisted MAC MAC_NOT_ALLOWED.
	 */
	private int processRequest(HttpServletRequest request, APIAction action) {
		int defaultReturn = APIProtocol.UNKNOWN_ERR;
		String macStr = null;
		int containsMacKey = 0;
		int ret = defaultReturn;
		Long macAddr = null;
		
		try {
			//check to see if request contains mac address
			Enumeration paramNames2 = request.getParameterNames();
			while (paramNames2.hasMoreElements()) {
				String paramName = (String)paramNames2.nextElement();
				switch (paramName) {
					case "m":
						containsMacKey = 1;
						macStr = request.getParameter("m");
						break;
					default:
						break;
				}
			}
			//no mac could be found, return error
			if (containsMacKey == 0) {
				ret = APIProtocol.INCOMPLETE_QUERY;
			}
			//authenticate mac address
			else {
				// "m" must be a decimal long, e.g. "16581".
				macAddr = Long.parseLong(macStr);
				if (!isAuthorized(macAddr)) {
					ret = APIProtocol.MAC_NOT_ALLOWED;
				}
				else {
					//process request via processor
					ret = processor.handleRequest(request, action);
				}
			}
		} catch (NumberFormatException nfe) {
			//number could not be parsed
			ret = APIProtocol.BAD_DATA;
		}
		
		return ret;
	}
	
	/**
	 * "bd" holds a JSON array of reports; one unlisted MAC rejects the whole batch and nothing is
	 * handed on.
	 */
	private int processBatchRequest(HttpServletRequest request, APIAction action) {
		int ret = APIProtocol.UNKNOWN_ERR;
		String jsonStr = null;
		int containsJSONKey = 0;
		
		//search request for json key parameters
		Enumeration paramNames = request.getParameterNames();
		while (paramNames.hasMoreElements()) {
			String paramName = (String)paramNames.nextElement();
			log.info(paramName);
			if (paramName.equals("bd")) {
				containsJSONKey = 1;
				jsonStr = request.getParameter("bd");
			}
		}
		//no json key contained in request
		if (containsJSONKey == 0) {
			ret = APIProtocol.INCOMPLETE_QUERY;
		}
		else {
			try {
				//parse json
				Gson gson = new Gson();
				// Gson yields null for empty input, hence the check below.
				SensorReport[] datas = gson.fromJson(jsonStr, SensorReport[].class);
				if (datas == null) {
					return APIProtocol.BAD_DATA;
				}
				//check that every report comes from an authorized mac
				for (SensorReport data : datas) {
					// The loop continues after a rejected MAC, but ret stays MAC_NOT_ALLOWED.
					if (!isAuthorized(data.getLocation().getMacAddress())) {
						ret = APIProtocol.MAC_NOT_ALLOWED;
					}
				}
				//queue the reports via processor
				if (ret != APIProtocol.MAC_NOT_ALLOWED) {
					// The processor gets the whole request, not the parsed array.
					ret = processor.handleRequest(request, action);
				}
			} catch (NumberFormatException | JsonSyntaxException e) {
				return APIProtocol.BAD_DATA;
			}
		}
		
		return ret;
	}
	
	/**
	 * Called only under mutex. E.g. the last reload at t and a request at t + 600000 ms triggers a
	 * reload.
	 */
	private void updateNow() {
		long currTime = Calendar.getInstance().getTimeInMillis();
		if ((currTime - lastUpdateTime) >= refreshAuthInterval) {
			lastUpdateTime = currTime;
			refreshAuthorizedMacs();
		}
	}
	
	@Override
	protected void doPost(HttpServletRequest request,
		          HttpServletResponse response) throws ServletException, IOException 
	{
		//do nothing
	}
	
    /**
     * Shares the instance lock with refreshAuthorizedMacs, so lookups wait while a reload runs.
     * The long is boxed and compared by value.
     */
    private synchronized boolean isAuthorized(long macAddress) {
    	return _authMacs.contains(macAddress);
    }
    
    /**
     * Fills a new list and swaps it in only after all docs are read. On any exception the previous
     * list stays and the error is only printed. Duplicate and non-numeric MACs are skipped.
     */
    private synchronized void refreshAuthorizedMacs() {
        AirClientData acData = null;
        try {
        	
        	long startTime = Calendar.getInstance().getTimeInMillis();
        	
    		//open connection to database
    		acData = new AirClientData();
    		
    		//access connection
    		View airView = acData.dbClient().view("sensorlocations/by_owner")
    				                  .includeDocs(true);

    		//get docs
    		Iterator<SensorLocationDoc> docs = airView.query(SensorLocationDoc.class).iterator();
    		
    		//new list, the existing one stays in use until it is complete
    		ArrayList<Long> authMacs = new ArrayList<Long>();
    		
    		//update list
    		while (docs.hasNext()) {
    			SensorLocationDoc doc = docs.next();
    			System.out.println("Doc ID:" + doc.getId() + " Sensor Owner:" + doc.getOwner() + " MAC:" + doc.getMac());
    			try {
    				Long mac = Long.parseLong(doc.getMac());
    				//add only if not already on list
    				if (!authMacs.contains(mac)) {
    					authMacs.add(mac);
    				}
    			} catch (NumberFormatException nfe) {
    				System.err.println("Skipping MAC that is not a number: " + doc.getMac());
    			}
    		}
    		this._authMacs = authMacs;
    		
    		long endTime = Calendar.getInstance().getTimeInMillis();
    		
    		System.out.println("Start time for list generation:" + startTime
    				         + " End time for list generation:" + endTime 
    				         + " Total time elapsed (s): " + (float)((endTime-startTime)/1000.0));
    		
    		System.out.println("Total Active MACs:" + _authMacs.size());
    		
        } catch (Exception ex) {
        	System.err.print(ex.getMessage());
        } finally {
        	//shutdown connection
        	if (acData != null) {
        		// Runs on failure as well, so the connection is closed either way.
        		acData.dbClient().shutdown();
        	}
        }
    }    
}
