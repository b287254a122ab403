package com.selverix.framework.system.parm;

/**
 * Adds nothing of its own; it is the concrete type for CacheOptionsParmHandler.
 */
public class CacheOptionsParm extends CacheOptionsParmHandler
{
}
// end of class
