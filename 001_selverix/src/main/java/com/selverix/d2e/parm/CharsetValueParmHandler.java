package com.selverix.d2e.parm;

/**
 * A string of text to be represented in the given charset
 */
public class CharsetValueParmHandler extends AbstractCharsetValueParmHandler {

	// This is a place holder class

}
