/*
 * Describes the ShadeMappingEntry parameter group: a fixed name, an empty description, and two
 * properties, xifShadeHashKeyProperty and metaShadeIdProperty, taken from
 * ShadeMappingEntryParmHandler's static metadata.
 */
package com.selverix.d2e.transform.component.meta.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ShadeMappingEntryParmInfo implements IParmInfo
{

	private final static String shadeMappingEntryName = "com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntry";
	private final static String description = "";
	private final static PropertyInfo[] properties = 
	{
		ShadeMappingEntryParmHandler.xifShadeHashKeyProperty,
		ShadeMappingEntryParmHandler.metaShadeIdProperty
	};

	public String getDescription()
	{
		return description;
	}

	public String getName()
	{
		return shadeMappingEntryName;
	}

	public PropertyInfo[] getProperties()
	{
		// Returns the same shared array on each call, with the two properties in the order listed
		// above.
		return properties;
	}
}
