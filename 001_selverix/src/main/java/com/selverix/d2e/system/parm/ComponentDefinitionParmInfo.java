/*
 * Describes the ComponentDefinition parameter set with its qualified name, an empty description,
 * and one property descriptor, the file name, read from ComponentDefinitionParmHandler2, where
 * that static field is declared.
 */
package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ComponentDefinitionParmInfo implements IParmInfo {
	private static final String NAME = "com.selverix.d2e.system.parm.ComponentDefinition";
	private static final String DESCRIPTION = "";
	private static final PropertyInfo[] PROPERTIES = new PropertyInfo[] { ComponentDefinitionParmHandler2.fileNameProperty};

	public String getDescription() {
		return DESCRIPTION;
	}

	public String getName() {
		return NAME;
	}

	public PropertyInfo[] getProperties() {
		return PROPERTIES;
	}

}
