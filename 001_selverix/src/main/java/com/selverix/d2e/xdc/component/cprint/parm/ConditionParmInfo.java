/*
 * Static description of the condition parameter set. getName returns a fixed name string.
 * getProperties hands back one shared array of nine property descriptors taken from
 * ConditionParmHandler. Callers use those descriptors to learn each property's name, type and
 * default.
 */
package com.selverix.d2e.xdc.component.cprint.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ConditionParmInfo implements IParmInfo 
{
	private static final String conditionName			= "com.selverix.d2e.xdc.component.cprint.parm.Condition";
	private static final String description				= "";

	
	private static final PropertyInfo[] properties =
	{
		ConditionParmHandler.nameInfo,
		ConditionParmHandler.whenInfo,
		ConditionParmHandler.imageInfo,
		ConditionParmHandler.textInfo,
		ConditionParmHandler.gridInfo,
		ConditionParmHandler.backgroundInfo,
		ConditionParmHandler.formInfo,
		ConditionParmHandler.projectInfo,
		ConditionParmHandler.placementInfo
	};

	
	/**------------------------------------------------------------
	*  Constructor
	*------------------------------------------------------------*/
	public ConditionParmInfo ()
	{
	}
	
	
	
	public String getDescription()
	{
		return description;
	}
	
	public String getName()
	{
		return conditionName;
	}
	
	/**
	 * Returns the static array itself, so any change a caller makes to its elements is seen
	 * through every instance of this class.
	 */
	public PropertyInfo[] getProperties()
	{
		return properties;
	}
}
