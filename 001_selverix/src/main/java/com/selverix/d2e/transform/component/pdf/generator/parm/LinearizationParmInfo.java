/*
 * Static metadata for the linearization parameter group: a fixed name, a description and the two
 * property descriptors defined on LinearizationParmHandler.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class LinearizationParmInfo implements IParmInfo {

	/**
	 * getProperties hands every caller this same array object, so changing one of its elements
	 * changes it for all callers.
	 */
	private static final PropertyInfo[] properties = { LinearizationParmHandler.enabledInfo, LinearizationParmHandler.streamedOutputOptionsInfo };
	private static final String className = "com.selverix.d2e.transform.component.pdf.generator.parm.Linearization";
	private static final String description = "Controls linearization settings";

	/**
	 * @see com.selverix.d2e.parm.IParmInfo#getProperties()
	 */
	public PropertyInfo[] getProperties() {
		return properties;
	}

	/**
	 * @see com.selverix.d2e.parm.IParmInfo#getName()
	 */
	public String getName() {
		return className;
	}

	/**
	 * @see com.selverix.d2e.parm.IParmInfo#getDescription()
	 */
	public String getDescription() {
		return description;
	}
}
