/*
 * Declares a subclass of ResourceManagerParmHandler that adds nothing of its own, so all of its
 * behavior is inherited.
 */
package com.selverix.d2e.system.parm;

public class JobParmHandler extends ResourceManagerParmHandler
{
}
