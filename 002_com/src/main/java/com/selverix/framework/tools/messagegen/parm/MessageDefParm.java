/*
 * Concrete class adding nothing to MessageDefParmHandler.
 */
package com.selverix.framework.tools.messagegen.parm;

public class MessageDefParm
	extends MessageDefParmHandler
{
}
