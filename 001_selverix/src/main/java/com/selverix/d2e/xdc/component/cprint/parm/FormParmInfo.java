package com.selverix.d2e.xdc.component.cprint.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
* <code>Form</code> parameter info object.
*
* @see com.selverix.d2e.parm.IParmInfo
* @see FormParmHandler
**/
public class FormParmInfo implements IParmInfo {
	/** Name of the properties class. **/
	private static final String className = "com.selverix.d2e.xdc.component.cprint.parm.Form";
	/** Parm Title. **/
	private static final String description = "";
	/** XProperty schema. **/
	private static final PropertyInfo[] properties = {FormParmHandler.enableInfo, FormParmHandler.nameInfo, FormParmHandler.xposInfo, FormParmHandler.yposInfo, FormParmHandler.widthInfo, FormParmHandler.heightInfo, FormParmHandler.unitsInfo, FormParmHandler.rotationInfo};

	/**
	* Gets a description of this parameter set.
	* @return The description.
	**/
	public String getDescription() {
		return description;
	}
	/**
	* Gets the name of the parameter class.
	* @return Name of the parameter class.
	**/
	public String getName() {
		return className;
	}
	/**
	* This info object's properties.
	* @return Array of PropertyInfo for this info object.
	**/
	public PropertyInfo[] getProperties() {
		// The shared static array is returned directly, so a caller that changes it alters the
		// schema for every user.
		return properties;
	}
}
