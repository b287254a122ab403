package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.SelverixException;

/**
 * Exception that is thrown if an exception occurs while
 * searching for or loading a font.
 *
 */
public class FontLoadException extends SelverixException
	{

	/**
	 * The cause may be null, as the message-only constructor shows.
	 */
	public FontLoadException( Exception exception, String msg )
		{ super( exception, msg ); }

	public FontLoadException( String msg )
		{ super( null, msg ); }

	}
