/*
 * Describes the VectorParameter parameter set with a fixed qualified name, an empty description,
 * and a one-element property array holding VectorParameterParmHandler's parameters descriptor.
 */
package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class VectorParameterParmInfo implements IParmInfo {
	private static final String NAME = "com.selverix.d2e.system.parm.VectorParameter";
	private static final String DESCRIPTION = "";
	private static final PropertyInfo[] PROPERTIES = new PropertyInfo[] { VectorParameterParmHandler.parametersInfo};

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
