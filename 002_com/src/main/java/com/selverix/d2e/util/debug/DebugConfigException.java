package com.selverix.d2e.util.debug;

import com.selverix.d2e.exceptions.SelverixException;

/**
 * DebugConfigException signals errors in reading or writing a debug
 * config file.
 */
public class DebugConfigException extends SelverixException {

/**
 * DebugConfigException constructor
 */
public DebugConfigException(Exception e, String errorMsg) {
	// The cause may be null when the error comes from a parse rule rather than a caught exception.
	super(e,errorMsg);
}
}
