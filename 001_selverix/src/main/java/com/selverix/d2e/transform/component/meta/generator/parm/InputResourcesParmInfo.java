/*
 * Describes the InputResources parameter group for the parameter framework: a fixed name, an empty
 * description, and one property, FdFnts, taken from InputResourcesParmHandler's static metadata.
 */
package com.selverix.d2e.transform.component.meta.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class InputResourcesParmInfo implements IParmInfo
{

	private final static String inputResourcesName = "com.selverix.d2e.transform.component.meta.generator.parm.InputResources";
	private final static String description = "";
	private final static PropertyInfo[] properties = 
	{
		InputResourcesParmHandler.fdFntsInfo
	};

	public String getDescription()
	{
		return description;
	}

	public String getName()
	{
		return inputResourcesName;
	}

	public PropertyInfo[] getProperties()
	{
		// Returns the shared array itself, so a caller that changes it affects every later call.
		return properties;
	}
}
