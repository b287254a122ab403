/*
 * Describes the CharsetValue parameter type by a fixed name, an empty description and two
 * properties whose descriptors belong to AbstractCharsetValueParmHandler.
 */
package com.selverix.d2e.parm;

public class CharsetValueParmInfo implements IParmInfo {

	private static final String name = "com.selverix.d2e.parm.CharsetValue";
	private static final String description = "";
	private static final PropertyInfo[] properties = {
		AbstractCharsetValueParmHandler.charSetTypeInfo,
		AbstractCharsetValueParmHandler.valueInfo
	};

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public PropertyInfo[] getProperties() {
		return properties;
	}

}
