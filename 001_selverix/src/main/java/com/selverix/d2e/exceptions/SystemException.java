/*
 * Attaches a numeric error code to a SYSTEM_ERROR message built from a class name and error text,
 * optionally chaining the exception that caused it; callers read the code back through
 * getErrorCode.
 */
package com.selverix.d2e.exceptions;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.SystemMessageID;

public class SystemException extends SelverixException {

	private int errorCode = 0;
/**
 * SystemException constructor.
 */
public SystemException(int errorCode, String selverixClass, String errorText, Exception source) {
	super(source, new Message(SystemMessageID.SYSTEM_ERROR, new Object[]{selverixClass, errorText}));
	
	this.errorCode = errorCode;
}
/**
 * SystemException constructor.
 */
public SystemException(int errorCode,String selverixClass,String errorText) {
	// Delegates with a null source, so no cause is chained.
	this(errorCode, selverixClass, errorText, null);
	
}
    /**
     * @return the error code
     */
    public int getErrorCode() {
        return errorCode;
    }

}
