package com.selverix.d2e.xdc.common;

/**
 * Concrete record; all behaviour comes from ComponentRecordParmHandler.
 */
public class ComponentRecord2
extends ComponentRecordParmHandler
{
	/**
	 * The default constructor.
	 */
	public ComponentRecord2()
	{
		super();
	}
}
