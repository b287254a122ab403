/*
 * Adds nothing to CheckQueuedJobsParmHandler beyond a public no-argument constructor.
 */
package com.selverix.framework.system.parm;

public class CheckQueuedJobsParm extends CheckQueuedJobsParmHandler
{

	public CheckQueuedJobsParm()
    {
    }
	
}
