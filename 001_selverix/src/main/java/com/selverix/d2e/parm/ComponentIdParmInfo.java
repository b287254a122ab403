/*
 * Describes the ComponentId parameter type by a fixed name, an empty description and one property,
 * the component descriptor declared on ComponentIdParmHandler2.
 */
package com.selverix.d2e.parm;

public class ComponentIdParmInfo implements IParmInfo {

	private static final String name = "com.selverix.d2e.parm.ComponentId";
	private static final String description = "";
	private static final PropertyInfo[] properties = {
		ComponentIdParmHandler2.componentProperty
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
