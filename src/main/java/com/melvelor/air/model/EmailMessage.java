/*
 * A plain subject-and-body holder for an outgoing email, filled through setters; toString prints
 * the subject and body on two lines.
 */
package com.melvelor.air.model;

import com.melvelor.air.entities.IEmailMessage;

public class EmailMessage implements IEmailMessage {

	String _body;
	String _subject;
	

	public EmailMessage() {}

	@Override
	public void setBody(String body) {
        _body = body;
	}

	@Override
	public String getBody() {
		return _body;
	}

	@Override
	public void setSubject(String subject) {
		_subject = subject;
	}

	@Override
	public String getSubject() {
		return _subject;
	}
	
	@Override
	public String toString() {
		return "Subject: " + _subject + "\n" + "Body: " + _body;
	}

}
