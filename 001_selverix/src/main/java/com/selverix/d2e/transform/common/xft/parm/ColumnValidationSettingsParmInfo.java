package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Define ColumnValidationSettings ParmInfo.
 */
public class ColumnValidationSettingsParmInfo implements IParmInfo {

	/**
	 * Names the XftColumnValidationSettings class rather than this info class; lookups by name
	 * must use this string.
	 */
	private static final String className = "com.selverix.d2e.transform.common.xft.parm.XftColumnValidationSettings";
	private static final String description = "";

	/**
	 * Shared static array returned as is, so callers must not modify it.
	 */
	private static final PropertyInfo[] properties = new PropertyInfo[] {
	    ColumnValidationSettingsHandler.validationSettingsInfo
	};
	
	public ColumnValidationSettingsParmInfo() {
	}
	
	public String getDescription() {
		return description;
	}
	
	/**
	 * Returns the name of the class which this is the parmInfo for.
	 */
	public String getName() {
		return className;
	}	 
	
	/**
	 * Returns the properties collection
	 */
	public PropertyInfo[] getProperties() {
		return properties;
	}
}
