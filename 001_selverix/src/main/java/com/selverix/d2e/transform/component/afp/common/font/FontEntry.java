package com.selverix.d2e.transform.component.afp.common.font;

import java.io.Serializable;

/**
 *
 * Class used internally to hold font and status information.
 * For example, if a font could not be found, then the fact
 * that it was attempted is cached, to avoid future attempts.
 *
 */
public class FontEntry implements Serializable
	{
	/**
	 * Loaded and errored are independent flags; a new entry starts with both false and no font,
	 * and nothing here keeps them mutually exclusive.
	 */
	private boolean isLoaded;

	private boolean isErrored;

	private String fontName;

	private String fontDescription;

	private AfpXifFont2 font;

	/**
	 * Constructor.
	 *
	 * @param fontName: Name of font.
	 * @param fontDescription: description of font.
	 */
	public FontEntry( String fontName, String fontDescription )
		{
		this.fontName = fontName;
		this.fontDescription = fontDescription;
		this.isLoaded = false;
		this.isErrored = false;
		this.font = null;
		}


	public boolean isLoaded()
		{ return isLoaded; }


	public void setLoaded( boolean newval )
		{ isLoaded = newval; }


	public boolean isErrored()
		{ return isErrored; }


	public void setErrored( boolean newval )
		{ isErrored = newval; }


	public String getName()
		{ return fontName; }


	public String getDescription()
		{ return fontDescription; }


	public AfpXifFont2 getFont()
		{ return font; }


	public void setFont( AfpXifFont2 font )
		{ this.font = font; }


	/**
	 * Standard toString() method.
	 */
	public String toString()
		{
		StringBuffer sb = new StringBuffer();

		 sb.append( "isLoaded=" );
		 sb.append( isLoaded );
		 sb.append( " : isErrored=" );
		 sb.append( isErrored );
		 // The name and description are left out of this text, and a null font is printed as
		 // "null".
		 sb.append( " : font=" );
		 sb.append( font );

		return sb.toString();
		}

	}
