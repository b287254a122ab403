/*
 * Adds nothing of its own, so every parameter behaviour comes unchanged from
 * CheckQueuedJobsParmHandler.
 */
package com.selverix.d2e.system.parm;

public class DefaultParmHandler
	extends CheckQueuedJobsParmHandler
{
}
