/*
 * Maintenance helpers for the configured SQS queue, both getting the queue URL and client from the
 * MessagingContext singleton. One drains the queue by receiving and deleting messages, the other
 * logs its approximate message count, and running the class only does the count.
 */
package com.melvelor.utils;

import com.amazonaws.services.sqs.model.DeleteMessageRequest;
import com.amazonaws.services.sqs.model.GetQueueAttributesRequest;
import com.amazonaws.services.sqs.model.Message;
import com.amazonaws.services.sqs.model.ReceiveMessageRequest;
import com.amazonaws.services.sqs.model.ReceiveMessageResult;
import com.melvelor.air.messaging.MessagingContext;

import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

public class AWSUtils {
	
	public static void main(String [] args) {
		
		countQueue();
		
	}

	public static void deleteAllQueuedMessages() {
		boolean isQueueEmpty = false;
		
		//logging system
		Logger log = Logger.getLogger(AWSUtils.class.getName());

		//events queue
		MessagingContext ctx = MessagingContext.getSingletonObject();
		
		// Each pass receives up to 10 messages and deletes each by its receipt handle; the loop
		// ends on the first receive that returns none.
		while (!isQueueEmpty) {
			String sqsQueueUrl = ctx.getSqsQueueURL();
			
			ReceiveMessageRequest receiveMessageRequest = new ReceiveMessageRequest(sqsQueueUrl);
			// Ten is the most a single SQS receive call can return.
			receiveMessageRequest.setMaxNumberOfMessages(10);
			ReceiveMessageResult result = ctx.getSQSClientInstance().receiveMessage(receiveMessageRequest);
			List<Message> messages = result.getMessages();

			if (messages.size() == 0) {
				log.debug("no more queue messages, done now");
				isQueueEmpty = true;
			}

			for (Message message : messages) {
				String messageReceiptHandle = message.getReceiptHandle();
				log.debug("Message");
				log.debug("MessageId:     " + message.getMessageId());
				log.debug("ReceiptHandle: " + message.getReceiptHandle());
				log.debug("MD5OfBody:     " + message.getMD5OfBody());
				log.debug("Body:          " + message.getBody());

				log.debug("Deleting message: " + messageReceiptHandle);
				// Deletion needs the receipt handle from this receive, not the message id.
				ctx.getSQSClientInstance().deleteMessage(new DeleteMessageRequest(ctx.getSqsQueueURL(),
						messageReceiptHandle));
			}
		}
	}
	
	public static void countQueue() {
		//logging system
		Logger log = Logger.getLogger(AWSUtils.class.getName());
		
		//events queue
		MessagingContext ctx = MessagingContext.getSingletonObject();
		
		// Only the approximate message count is asked for, and the whole attributes result goes to
		// the debug log.
		Vector<String> attributesToGet = new Vector<String>();
		attributesToGet.add ("ApproximateNumberOfMessages");
		
		GetQueueAttributesRequest req = new GetQueueAttributesRequest(ctx.getSqsQueueURL());
		req.setAttributeNames(attributesToGet);	
		
		log.debug(ctx.getSQSClientInstance().getQueueAttributes(req).toString());
	}
}
