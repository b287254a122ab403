/*
 * Declares a subclass of DateParmHandler that adds nothing of its own, so all of its behavior is
 * inherited.
 */
package com.selverix.d2e.system.parm;

public class SystemParmHandler2 extends DateParmHandler
{
}
