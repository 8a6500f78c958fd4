package com.melvelor.air.messaging;

import com.google.gson.Gson;
import com.melvelor.air.model.SensorReport;

/**
 * Puts accepted sensor reports on the queue, as JSON.
 */
public class SensorMessagePump {

	public void queueSensorReport(SensorReport report) {
		MessagingContext ctx = MessagingContext.getSingletonObject();
		// Sent synchronously on the caller's thread, so SQS errors reach the caller.
		ctx.getSQSClientInstance().sendMessage(ctx.getSqsQueueURL(), new Gson().toJson(report));
	}
}
