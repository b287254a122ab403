/*
 * Supplies IParmInfo metadata for metacode font mappings: a fixed qualified name, a description
 * and four property descriptors.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class MetaFontMappingParmInfo implements IParmInfo {

	private static final String parmName = "com.selverix.d2e.transform.common.mfct.parm.MetaFontMapping";
	private static final String description = "Maps a Metacode font by its name to output fonts";

	/**
	 * These descriptors come from the static fields of AbstractMetaFontMapping, not from the
	 * similarly named ones in MetaFamilyMappingParmHandler.
	 */
	private static final PropertyInfo[] properties = {
			AbstractMetaFontMapping.metaFontInfo,
			AbstractMetaFontMapping.transtabInfo,
			AbstractMetaFontMapping.outputFontInfo,
			AbstractMetaFontMapping.outputColorInfo,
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
