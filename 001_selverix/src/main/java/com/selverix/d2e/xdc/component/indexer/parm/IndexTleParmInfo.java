/*
 * Supplies fixed metadata for the IndexTle parameter group: its qualified name, a one-line
 * description, and two property descriptors (enabled and page group names) held as static fields
 * of IndexTleParmHandler.
 */
package com.selverix.d2e.xdc.component.indexer.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class IndexTleParmInfo implements IParmInfo {
	
	private static final String name = "com.selverix.d2e.xdc.component.indexer.parm.IndexTle";
		
	private static final String description = "Controls how TLE's are used to gather index information.";
	
	/**
	 * getProperties hands back this same array instance on every call, not a copy.
	 */
	private static final PropertyInfo properties[] = { 
		
		IndexTleParmHandler.enabledProperty,
		
		IndexTleParmHandler.pageGroupNamesProperty,
		
	};

	public String getName() {
		return name;
	}
/**
 * @see com.selverix.d2e.parm.IParmInfo#getDescription()
	 */
	public String getDescription() {
	return description;
}
	/**
	 * @see com.selverix.d2e.parm.IParmInfo#getProperties()
	 */
	public PropertyInfo[] getProperties() {
		return properties;
	}
}
