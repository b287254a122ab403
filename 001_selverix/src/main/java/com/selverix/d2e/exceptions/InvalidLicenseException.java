package com.selverix.d2e.exceptions;

import com.selverix.d2e.mail.messages.LicenseMessages;
import com.selverix.d2e.mail.messages.Message;

/**
 * 
 * This exception is thrown if the license is invalid.
 */
public class InvalidLicenseException extends SelverixException {

	/**
	 * Constructor for InvalidLicenseException.
	 */
	public InvalidLicenseException() {
		// With no arguments the license counts as corrupt, using the fixed LICENSE_CORRUPT
		// message.
		super( new Message( LicenseMessages.LICENSE_CORRUPT ) );
	}
	
	/**
	 * Constructor for InvalidLicenseException.
	 * @param message
	 */
	public InvalidLicenseException(Message message) {
		// No cause is attached; only the given message is carried.
		super(null,message);
	}
	
	/**
	 * Constructor for InvalidLicenseException.
	 * @param string
	 */
	public InvalidLicenseException(String string) {
		// Plain text variant; the cause is null here as well.
		super(null,string);
	}


}
