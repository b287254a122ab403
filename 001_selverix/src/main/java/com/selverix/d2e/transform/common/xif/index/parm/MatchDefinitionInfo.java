/*
 * Supplies fixed metadata for a match definition: its name, an empty description, and three
 * property descriptors taken from MatchDefinitionParmHandler, returned as the same shared array on
 * every call.
 */
package com.selverix.d2e.transform.common.xif.index.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class MatchDefinitionInfo implements IParmInfo
{
	private static final String NAME 				= "com.selverix.d2e.transform.common.xif.index.parm.MatchDefinition";
	private static final String DESCRIPTION = "";
	private static final PropertyInfo[] PROPERTIES =
	{
		MatchDefinitionParmHandler.invertMatchProperty,
		MatchDefinitionParmHandler.entryNameProperty,
		MatchDefinitionParmHandler.matchStringProperty
	};

	public String getDescription() 
	{
		return DESCRIPTION;
	}

	public String getName() 
	{
		return NAME;
	}

	public PropertyInfo[] getProperties() 
	{
		return PROPERTIES;
	}
}
