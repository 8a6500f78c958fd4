/*
 * Prepares process-wide state when the web application starts: copies the logRoot init parameter
 * into the logRootPath system property, then starts one background thread that refreshes the
 * authorized MAC cache through APIMacUpdater. That thread is stopped when the context is
 * destroyed.
 */
package com.melvelor.air.server.api;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class APIContextListener implements ServletContextListener{

	private ScheduledExecutorService scheduler;
	
	@Override
	public void contextInitialized(ServletContextEvent sce) {
		String logroot = sce.getServletContext().getInitParameter("logRoot");
		if (logroot != null) {
			System.out.println("Initializing logger - root: " + logroot);
			System.setProperty("logRootPath", logroot);
		} else {
			System.out.println("Cannot Initialize logger - logRoot is not set");
		}

		try {
			scheduler = Executors.newSingleThreadScheduledExecutor();
			
			// An initial delay of 0 runs the first refresh at startup, and the period is 5 * 60 =
			// 300 seconds.
			scheduler.scheduleAtFixedRate(new APIMacUpdater(), 0, 5 * 60, TimeUnit.SECONDS);        
		} catch (Exception e) {
			System.err.println("Could not initialze API MAC Updater");
			e.printStackTrace();
		}

	}

	@Override
	public void contextDestroyed(ServletContextEvent sce) {
		scheduler.shutdownNow();
	}
}
