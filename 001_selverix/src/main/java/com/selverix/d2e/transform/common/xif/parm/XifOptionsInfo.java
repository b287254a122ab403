/*
 * Describes the Xif options parameter set: a fixed name, a short description, and three property
 * descriptors held as constants on XifOptionsParmHandler. The same array is returned on every
 * call.
 */
package com.selverix.d2e.transform.common.xif.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class XifOptionsInfo implements IParmInfo {
	private static final String className = "com.selverix.d2e.transform.common.xif.parm.XifOptions";
	private static final String description = "Options relating to Xif element creation.";
	private static final PropertyInfo[] properties = new PropertyInfo[] {
			XifOptionsParmHandler.FRAGMENT_JOINING_INFO,
			XifOptionsParmHandler.LINE_JOINING_INFO,
			XifOptionsParmHandler.SHADE_JOINING_INFO };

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
