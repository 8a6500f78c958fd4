/*
 * Holds one process-wide SQS client and the queue URL, both read from the sqs.* keys of the shared
 * Config when first requested. Callers get the instance through the synchronized getter and then
 * use the client and the URL together to send or read queue messages.
 */
package com.melvelor.air.messaging;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.melvelor.air.config.Config;

import org.apache.commons.configuration.Configuration;

/**
 * The SQS client and the queue of sensor reports, from the sqs.* settings of the config file.
 */
public class MessagingContext {

	private static MessagingContext instance = null;
	private AmazonSQS sqsClient;
	private String sqsQueueURL;

	private MessagingContext() {
		Configuration config = Config.getInstance().getConfigure();
		sqsClient = AmazonSQSClientBuilder.standard()
				.withEndpointConfiguration(new EndpointConfiguration(config.getString("sqs.endpoint"), config.getString("sqs.region")))
				.withCredentials(new AWSStaticCredentialsProvider(
						new BasicAWSCredentials(config.getString("sqs.accessKey"), config.getString("sqs.secretKey"))))
				.build();
		sqsQueueURL = config.getString("sqs.queueURL");
	}

	public static synchronized MessagingContext getSingletonObject() {
		// Creation is lazy and runs under the method's lock, so concurrent first calls still build
		// a single client.
		if (instance == null) {
			instance = new MessagingContext();
		}
		return instance;
	}

	public AmazonSQS getSQSClientInstance() {
		return sqsClient;
	}

	public String getSqsQueueURL() {
		return sqsQueueURL;
	}
}
