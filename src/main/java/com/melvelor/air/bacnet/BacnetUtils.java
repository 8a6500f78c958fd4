/*
 * Writes messages at info level through one shared log4j logger.
 */
package com.melvelor.air.bacnet;

import org.apache.log4j.Logger;

public class BacnetUtils {

	static Logger log = Logger.getLogger(BacnetUtils.class.getName());

	public static void log(String message) {
		log.info(message);
	}
}
