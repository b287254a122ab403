package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.SelverixException;

/**
 * Exception that is thrown when the flow of external
 * font specification does not match what is expected.
 *
 */
public class FontFormatException extends SelverixException
	{

	/**
	 * The message-only constructor passes a null cause.
	 */
	public FontFormatException( Exception exception, String msg )
		{ super( exception, msg ); }


	public FontFormatException( String msg )
		{ super( null, msg ); }

	}//end FontFormatException
