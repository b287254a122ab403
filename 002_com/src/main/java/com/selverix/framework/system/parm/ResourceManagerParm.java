/*
 * A concrete, instantiable form of the resource manager parm handler that adds no behaviour of its
 * own.
 */
package com.selverix.framework.system.parm;

public class ResourceManagerParm extends ResourceManagerParmHandler
{
	public ResourceManagerParm()
	{
		super();
	}
}
