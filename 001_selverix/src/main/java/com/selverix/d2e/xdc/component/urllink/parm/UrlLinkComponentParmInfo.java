/*
 * Describes the URL-link component to the parameter framework: a fixed name, an empty description
 * and six PropertyInfo constants taken from UrlLinkComponentParmHandler2.
 */
package com.selverix.d2e.xdc.component.urllink.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class UrlLinkComponentParmInfo implements IParmInfo {

	private static final String className = "com.selverix.d2e.xdc.component.urllink.parm.UrlLinkComponent";
	private static final String description = "";
	private static final PropertyInfo[] properties = {
		UrlLinkComponentParmHandler2.componentNameInfo,
		UrlLinkComponentParmHandler2.urlLinksInfo,
		UrlLinkComponentParmHandler2.flushFieldCacheInfo,
		UrlLinkComponentParmHandler2.embedFieldValuesInfo,
		UrlLinkComponentParmHandler2.thresholdInfo,
		UrlLinkComponentParmHandler2.printDirectionInfo
	};

	public String getDescription() {
		return description;
	}

	public String getName() {
		return className;
	}

	/**
	 * Returns the shared static array itself, so any change a caller makes to it is seen by every
	 * later caller.
	 */
	public PropertyInfo[] getProperties() {
		return properties;
	}
}
