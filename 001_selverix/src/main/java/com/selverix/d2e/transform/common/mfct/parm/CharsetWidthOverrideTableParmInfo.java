/*
 * Supplies IParmInfo metadata for the charset width override table parm; its single property is
 * defined by CharsetWidthOverrideTableParmHandler.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class CharsetWidthOverrideTableParmInfo implements IParmInfo {

	private static final String parmName = "com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverrideTable";
	private static final String description = "A table mapping a charset name to an overriding width, thus forcing the font to be fixed width";

	private static final PropertyInfo[] properties = {
			CharsetWidthOverrideTableParmHandler.charsetWidthOverrideProperty,
	};

	public String getDescription() {
		return description;
	}

	public String getName() {
		return parmName;
	}

	/**
	 * Returns the shared static array itself on every call, not a copy, so writing into it alters
	 * the metadata every later caller sees.
	 */
	public PropertyInfo[] getProperties() {
		return properties;
	}
}
