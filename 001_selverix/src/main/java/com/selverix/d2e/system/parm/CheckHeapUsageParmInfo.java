/*
 * Describes the CheckHeapUsage parameter set with its qualified name, an empty description, and
 * three property descriptors from CheckHeapUsageParmHandler's static fields: enabled, max heap
 * percent and heap size.
 */
package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class CheckHeapUsageParmInfo implements IParmInfo {
	private static final String NAME = "com.selverix.d2e.system.parm.CheckHeapUsage";
	private static final String DESCRIPTION = "";
	private static final PropertyInfo[] PROPERTIES = new PropertyInfo[] { CheckHeapUsageParmHandler.enabledProperty,
			CheckHeapUsageParmHandler.maxHeapPercentProperty,
			CheckHeapUsageParmHandler.heapSizeProperty};

	public String getDescription() {
		return DESCRIPTION;
	}

	public String getName() {
		return NAME;
	}

	/**
	 * Each call returns the same array instance.
	 */
	public PropertyInfo[] getProperties() {
		return PROPERTIES;
	}

}
