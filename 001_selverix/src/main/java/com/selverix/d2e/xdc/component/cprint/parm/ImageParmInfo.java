/*
 * Describes the image parameter set through IParmInfo. It has a fixed qualified name, an empty
 * description and the property descriptors listed in the array below, all taken from
 * ImageParmHandler's static fields.
 */
package com.selverix.d2e.xdc.component.cprint.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ImageParmInfo implements IParmInfo {
	private static final String name = "com.selverix.d2e.xdc.component.cprint.parm.Image";
	private static final String description = "";
	
	/**
	 * getProperties returns this same array instance on every call.
	 */
	private static final PropertyInfo[] properties = 
	{
		ImageParmHandler.nameInfo,
		ImageParmHandler.typeInfo,
		ImageParmHandler.xposInfo,
		ImageParmHandler.yposInfo,
		ImageParmHandler.unitsInfo,
		ImageParmHandler.scaleByInfo,
		ImageParmHandler.rotationInfo,
		ImageParmHandler.colorInfo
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
