/*
 * Describes the MetacodeOrigin parameter to the parm framework: a fixed class name, a description
 * and the property list taken from MetacodeOriginHandler, each returned by its getter.
 */
package com.selverix.d2e.transform.component.meta.common.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class MetacodeOriginParmInfo implements IParmInfo {
	private static final String className = "com.selverix.d2e.transform.component.meta.common.parm.MetacodeOrigin";
	private static final String description = "Specifies an overriding origin for a specific page size.";
	/**
	 * Static and returned as is, so every caller gets this one array: page size, then X origin,
	 * then Y origin.
	 */
	private static final PropertyInfo[] properties = {

		MetacodeOriginHandler.pageSizeInfo,
			MetacodeOriginHandler.originXInfo,
			MetacodeOriginHandler.originYInfo
	};

	public MetacodeOriginParmInfo()
	{}

	public String getName() { return className; }

	public String getDescription() { return description; }

	public PropertyInfo[] getProperties() { return properties; }
}
