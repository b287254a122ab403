package com.selverix.d2e.transform.component.afp.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Describes the SkipInlineResource parameter: the single Options setting for one kind of inline
 * resource.
 */
public class SkipInlineResourceParmInfo implements IParmInfo {

	private final static String resourceName 			= "com.selverix.d2e.transform.component.afp.parser.parm.SkipInlineResource";
	private static final String resourceDescription 	= "Says whether inline resources of one kind are used, loaded from disk first or cached.";

	/**
	 * The only property is the Options setting from SkipInlineResourceEnumParmHandler.
	 */
	private static final PropertyInfo[] resourceProperties = {
		SkipInlineResourceEnumParmHandler.optionsInfo
	};

	public String getDescription() {
		return resourceDescription;
	}

	public String getName() {
		return resourceName;
	}

	/**
	 * Returns the shared static array itself, so a change to it is seen by every instance.
	 */
	public PropertyInfo[] getProperties() {
		return resourceProperties;
	}

}
