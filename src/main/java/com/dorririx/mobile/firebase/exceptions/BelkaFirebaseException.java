/*
 * Checked exception that the bridge functions throw internally and catch again, turning its
 * message into the string they return to the caller.
 */
package com.dorririx.mobile.firebase.exceptions;

public class BelkaFirebaseException extends Exception {

	public BelkaFirebaseException() {
		super();
	}

	public BelkaFirebaseException(String message) {
		super(message);
	}
	
	public BelkaFirebaseException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public BelkaFirebaseException(Throwable cause) {
		super(cause);
	}
}
