/*
 * Supplies IParmInfo metadata for HTML family definitions: a fixed qualified name, a description
 * and the property descriptors listed below.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class HtmlFamilyDefParmInfo implements IParmInfo {

	private static final String parmName = "com.selverix.d2e.transform.common.mfct.parm.HtmlFamilyDef";
	private static final String description = "Groups fonts that have similiar attributes together. The font names will be used verbatim in the font-family CSS property.";

	/**
	 * The properties come from HtmlFamilyDefParmHandler: a name and the list of HTML fonts.
	 */
	private static final PropertyInfo[] properties = {
			HtmlFamilyDefParmHandler.nameProperty,
			HtmlFamilyDefParmHandler.htmlFontsProperty,
	};

	public String getDescription() {
		return description;
	}

	public String getName() {
		return parmName;
	}

	/**
	 * Hands out the same static array on each call rather than a copy, so a change a caller makes
	 * to its elements is seen by all later callers.
	 */
	public PropertyInfo[] getProperties() {
		return properties;
	}
}
