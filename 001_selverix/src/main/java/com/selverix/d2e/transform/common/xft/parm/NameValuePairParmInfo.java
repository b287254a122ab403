/*
 * Supplies fixed parm metadata for a name/value pair: an empty description, a class name string,
 * and the two property descriptors taken from NameValueAccessor. All are static, and getProperties
 * returns the same array instance on every call.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * NameValuePair parm info class
 */

public class NameValuePairParmInfo implements IParmInfo {

	private static final String description = "";
	private static final String className = "com.selverix.d2e.transform.common.xft.parm.XftNameValuePair";
	private static final PropertyInfo[] properties = {
		NameValueAccessor.nameInfo,	
		NameValueAccessor.valueInfo,		
	};

	public String getDescription() {
		return description;
	}

	public String getName() {
		return className;
	}

	public PropertyInfo[] getProperties() {
		return properties;
	}
}
