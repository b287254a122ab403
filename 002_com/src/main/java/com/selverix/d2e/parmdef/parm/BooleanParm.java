package com.selverix.d2e.parmdef.parm;

/**
 * This Parm handles boolean values.
 */
public class BooleanParm extends BooleanParmHandler
{
	/**
	 * <code>BooleanParm</code> - Constructor method for BooleanParm
	 */
	public BooleanParm()
	{
		// All behaviour comes from BooleanParmHandler.
		super();
	}
}
