package com.selverix.d2e.transform.component.afp.parser.linedata;

/**
 * Exceptions specific to Line Data.
 */
@SuppressWarnings("serial")
public class LineDataException extends Exception {

	/**
	 * Creates a new LineDataException object.
	 */
	public LineDataException() {
		super();
	}

	/**
	 * Creates a new LineDataException object.
	 * 
	 * @param msg
	 *            A message describing the cause of this exception.
	 */
	public LineDataException(String msg) {
		super(msg);
	}
}
