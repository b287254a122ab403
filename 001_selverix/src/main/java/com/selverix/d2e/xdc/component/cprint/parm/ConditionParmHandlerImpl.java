/*
 * Concrete handler that takes all its behaviour from TextParmHandler; the empty constructor adds
 * no state of its own.
 */
package com.selverix.d2e.xdc.component.cprint.parm;

public class ConditionParmHandlerImpl
	extends TextParmHandler
{
/*------------------------------------------------------------
 *  ConditionParmHandlerImpl ()
 *------------------------------------------------------------*/	
	public ConditionParmHandlerImpl ()
	{
	}

}
