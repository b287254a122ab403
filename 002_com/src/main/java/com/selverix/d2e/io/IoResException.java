package com.selverix.d2e.io;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.mail.messages.Message;

/**
 * Wraps resource I/O failures in a cause, a message or both.
 */
public class IoResException extends SelverixException {
	public IoResException(Exception excIn,  Message parms) {
		super(excIn,parms);
	}
	public IoResException(Message msg) {
		super(msg);
	}
	public IoResException(Exception exc) {
		// The null String cast selects the cause-with-text superclass constructor.
		super(exc,(String)null);
	}
}
