/*
 * Supplies fixed parm metadata for a text field: an empty description, a class name string, and
 * six property descriptors taken from TextFieldBase. getProperties returns that one static array
 * in the order listed, the same instance on every call, so the array is shared by all callers.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * TextField parm handler parm_info class
 */

public class TextFieldParmInfo implements IParmInfo {

	private static final String description = "";
	private static final String className = "com.selverix.d2e.transform.common.xft.parm.XftTextField";
	private static final PropertyInfo[] properties = {
		TextFieldBase.nameInfo,
		TextFieldBase.fieldInfo,
		TextFieldBase.validationClassInfo,
		TextFieldBase.validationSettingsInfo,
		TextFieldBase.thresholdNameInfo,
		TextFieldBase.fieldIdentifierInfo,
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
