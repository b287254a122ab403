/*
 * Concrete handler that inherits everything from ConstantPrintParmHandler; the empty constructor
 * only runs the implicit superclass constructor.
 */
package com.selverix.d2e.xdc.component.cprint.parm;

public class ConditionParmInfoImpl
	extends ConstantPrintParmHandler
{
/*------------------------------------------------------------
 *  ConditionParmInfoImpl ()
 *------------------------------------------------------------*/	
	public ConditionParmInfoImpl ()
	{
	}
}
