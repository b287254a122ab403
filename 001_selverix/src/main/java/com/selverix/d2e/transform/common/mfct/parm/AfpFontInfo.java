/*
 * Static metadata for the AfpFont parameter object: a fixed qualified name, a help text and an
 * ordered list of property descriptors taken from AfpFontParmHandler. The three IParmInfo getters
 * return these stored values unchanged.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class AfpFontInfo implements IParmInfo
{
	private static final String fontName = "com.selverix.d2e.transform.common.mfct.parm.AfpFont";
	private static final String description =
		"Defines an AFP font for the AfpGenerator. \n"
      + "Either the codedFont may be specified, or a charset/codepage pair.  The pointSize is\n"
      + "used in mapping output fonts - a search is made for the closest match.  The AfpFonts having\n"
      + "similiar attributes are defined in AfpFamilyDef.  Use pointSize=0 if the font is scalable.";
	
	/**
	 * One static array is built once and returned by getProperties for every instance. Its order
	 * follows this list, beginning with pointSize and ending with horizontalScaleFactor.
	 */
	private static final PropertyInfo[] properties =
	{
		AfpFontParmHandler.pointSizeInfo,
		AfpFontParmHandler.codedFontInfo,
		AfpFontParmHandler.charsetInfo,
		AfpFontParmHandler.codepageInfo,
		AfpFontParmHandler.encodingModeInfo,
		AfpFontParmHandler.icuTableIdInfo,
		AfpFontParmHandler.fontTypeInfo,
		AfpFontParmHandler.byteSchemeInfo,		AfpFontParmHandler.horizontalScaleFactorInfo	};
	

	/**
	 * @see com.selverix.d2e.parm.IParmInfo#getDescription()
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @see com.selverix.d2e.parm.IParmInfo#getName()
	 */
	public String getName() {
		return fontName;
	}

	/**
	 * @see com.selverix.d2e.parm.IParmInfo#getProperties()
	 */
	public PropertyInfo[] getProperties() {
		return properties;
	}

}
