/*
 * Declares a subclass of CacheOptionsParmHandler that adds nothing of its own, so all of its
 * behavior is inherited.
 */
package com.selverix.d2e.system.parm;

public class JobVariableParmHandler extends CacheOptionsParmHandler
{

}
