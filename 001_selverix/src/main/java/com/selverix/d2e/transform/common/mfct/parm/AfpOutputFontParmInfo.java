/*
 * Supplies IParmInfo metadata for AFP output font parms: a fixed qualified name, a one-line
 * description and three property descriptors.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class AfpOutputFontParmInfo implements IParmInfo {

	private static final String parmName = "com.selverix.d2e.transform.common.mfct.parm.AfpOutputFont";
	private static final String description = "Defines an AFP output font mapping";

	/**
	 * All three descriptors are static fields of AfpOutputFontParmHandler, so whatever they hold
	 * there is what this metadata reports.
	 */
	private static final PropertyInfo[] properties = {
			AfpOutputFontParmHandler.rasteredInfo,
			AfpOutputFontParmHandler.afpFamilyNameInfo,
			AfpOutputFontParmHandler.transtabInfo,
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
