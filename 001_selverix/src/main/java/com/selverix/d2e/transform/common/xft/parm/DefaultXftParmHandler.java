package com.selverix.d2e.transform.common.xft.parm;

/**
 * Adds nothing to XftColumnParmHandler beyond a concrete class.
 */
public class DefaultXftParmHandler extends XftColumnParmHandler
{
	/**
	 * This is the default constructor
	 */
	public DefaultXftParmHandler()
	{
		super();
	}
}
