/*
 * Gives InputMonitorParmHandler a concrete class that adds no members of its own.
 */
package com.selverix.framework.system.parm;

public class InputMonitorParm extends InputMonitorParmHandler
{
}
