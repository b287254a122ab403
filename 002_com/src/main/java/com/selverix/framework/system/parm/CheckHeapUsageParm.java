package com.selverix.framework.system.parm;

/**
 * Adds nothing of its own; it is the concrete type for CheckHeapUsageParmHandler.
 */
public class CheckHeapUsageParm extends CheckHeapUsageParmHandler
{
}
// end of class
