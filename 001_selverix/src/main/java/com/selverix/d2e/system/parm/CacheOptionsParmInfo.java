/*
 * Describes the CacheOptions parameter set with a fixed qualified name, an empty description, and
 * three property descriptors from CacheOptionsParmHandler's static fields: hard size, show usage
 * and scheme, in that order.
 */
package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class CacheOptionsParmInfo implements IParmInfo {
	private static final String NAME = "com.selverix.d2e.system.parm.CacheOptions";
	private static final String DESCRIPTION = "";
	private static final PropertyInfo[] PROPERTIES = new PropertyInfo[] { CacheOptionsParmHandler.hardSizeProperty,
			CacheOptionsParmHandler.showUsageProperty,
			CacheOptionsParmHandler.schemeProperty};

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
