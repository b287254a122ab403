/*
 * Describes one parameter type to the parm framework through IParmInfo: a fixed qualified name, a
 * description and the properties it accepts.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class AfpGlyphTableParmInfo implements IParmInfo {

	private static final String parmName = "com.selverix.d2e.transform.common.mfct.parm.AfpGlyphTable";
	private static final String description = "A table of AfpGlyph mappings";

	/**
	 * Callers receive the properties in this order; both entries are static constants owned by
	 * AfpGlyphTableParmHandler.
	 */
	private static final PropertyInfo[] properties = {
			AfpGlyphTableParmHandler.NAME_PROPERTY,
			AfpGlyphTableParmHandler.AFP_GLYPHS_PROPERTY,
	};

	public String getDescription() {
		return description;
	}

	public String getName() {
		return parmName;
	}

	public PropertyInfo[] getProperties() {
		return properties;
	}
}
