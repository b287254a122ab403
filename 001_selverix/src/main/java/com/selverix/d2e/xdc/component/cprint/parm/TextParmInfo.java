/*
 * Describes the text parameter set through IParmInfo. It has a fixed qualified name, an empty
 * description and the property descriptors in the array below, each taken from a static field of
 * TextParmHandler, covering string, position, units, font, size, direction, rotation and color.
 */
package com.selverix.d2e.xdc.component.cprint.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class TextParmInfo implements IParmInfo {
	private static final String name = "com.selverix.d2e.xdc.component.cprint.parm.Text";
	private static final String description = "";
	
	/**
	 * getProperties returns this same array instance on every call.
	 */
	private static final PropertyInfo[] properties = 
	{
		TextParmHandler.stringInfo,
		TextParmHandler.xposInfo,
		TextParmHandler.yposInfo,
		TextParmHandler.unitsInfo,
		TextParmHandler.fontNameInfo,
		TextParmHandler.pointSizeInfo,
		TextParmHandler.printDirectionInfo,
		TextParmHandler.rotationInfo,
		TextParmHandler.colorInfo
	};
	  
	public String getName()
	{
		return name;
	}
	
	public String getDescription()
	{
		return description;
	}

	public PropertyInfo[] getProperties()
	{
		return properties;
	}
}
