/*
 * Describes a URL-link entry to the parameter framework: a fixed name, an empty description and
 * the five property descriptors of AbstractUrlLinkEntryParmHandler.
 */
package com.selverix.d2e.xdc.component.urllink.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class UrlLinkEntryParmInfo implements IParmInfo {

	private static final String className = "com.selverix.d2e.xdc.component.urllink.parm.UrlLinkEntry";
	private static final String description = "";
	/**
	 * Listed in the same order the handler declares and writes them; Java allows the trailing
	 * comma.
	 */
	private static final PropertyInfo[] properties = {
		AbstractUrlLinkEntryParmHandler.triggerTextProperty,
		AbstractUrlLinkEntryParmHandler.urlLinkProperty,
		AbstractUrlLinkEntryParmHandler.mfctColorNameProperty,
		AbstractUrlLinkEntryParmHandler.firstOnlyProperty,
		AbstractUrlLinkEntryParmHandler.underlineProperty,
	};

	public String getDescription() {
		return description;
	}

	public String getName() {
		return className;
	}

	/**
	 * Returns the shared static array itself rather than a copy.
	 */
	public PropertyInfo[] getProperties() {
		return properties;
	}
}
