package com.selverix.d2e.exceptions;

/**
 * The class <code>FileNotWritable</code> should be thrown if a file exists without write access.
 * 
 */
public class FileNotWritable extends java.lang.Exception {
/**
 * FileNotWritable constructor.
 */
public FileNotWritable(String s) {
	// The text goes to the Exception message, so getMessage and toString show it.
	super(s);
}
}
