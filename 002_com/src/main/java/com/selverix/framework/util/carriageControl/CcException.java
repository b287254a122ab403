package com.selverix.framework.util.carriageControl;

/**
 * Thrown for invalid carriage control definitions.
 */
public class CcException extends Exception {
	/**
	 * No message is set, so getMessage returns null.
	 */
	public CcException() {
		// Constructor that doesn't assign a message to the exception
	}

	/**
	 * The message is passed to Exception, so it is what getMessage returns.
	 */
	public CcException(String msg) {
		// Constructor that assigns a message to the exception
		super(msg);
	}
}
