package com.selverix.d2e.parmdef.parm;

/**
 * Keeps track of the parameters rename information.
 */
public class AliasParm extends AliasParmHandler
{
	/**
	 * <code>AliasParm</code> - Constructor method for AliasParm
	 */
	public AliasParm()
	{
		// All behaviour comes from AliasParmHandler.
		super();
	}
}
