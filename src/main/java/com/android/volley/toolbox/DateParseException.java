/*
 * Checked exception that only carries an optional message, adding no fields or behaviour of its
 * own.
 */
package com.android.volley.toolbox;

public class DateParseException extends Exception {

	private static final long serialVersionUID = 4417696455000643370L;

	public DateParseException() {
		super();
	}

	public DateParseException(String message) {
		super(message);
	}
}
