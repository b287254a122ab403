/*
 * Supplies IParmInfo metadata for the root mfct parm: a fixed qualified name, a description and
 * seventeen property descriptors, each a static field of MfctParmHandler.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class MfctParmInfo implements IParmInfo {

	private static final String parmName = "com.selverix.d2e.transform.common.mfct.parm.Mfct";
	private static final String description = "The root mfct class";

	/**
	 * getProperties reports the descriptors in this array order. It returns the same static array
	 * on every call rather than a copy, so callers must treat it as read-only or they change the
	 * metadata for all.
	 */
	private static final PropertyInfo[] properties = {
			MfctParmHandler.ioTranstabListProperty,
			MfctParmHandler.colorTableProperty,
			MfctParmHandler.afpColorTablesProperty,
			MfctParmHandler.metaColorTablesProperty,
			MfctParmHandler.afpGlyphTablesProperty,
			MfctParmHandler.translationTablesProperty,
			MfctParmHandler.afpCharsetMappingsProperty,
			MfctParmHandler.metaFontMappingsProperty,
			MfctParmHandler.pdfFontMappingsProperty,
			MfctParmHandler.htmlFamilyDefsProperty,
			MfctParmHandler.metaFamilyDefsProperty,
			MfctParmHandler.afpFamilyDefsProperty,
			MfctParmHandler.metaFamilyMappingsProperty,
			MfctParmHandler.afpFamilyMappingsProperty,
			MfctParmHandler.outputFontsProperty,
			MfctParmHandler.codepageIcuTableProperty,
			MfctParmHandler.charsetWidthOverrideTableProperty,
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
