/*
 * Supplies IParmInfo metadata for the PDF output font parameter: a fixed name, a description and
 * the property descriptors held as static fields of PdfOutputFontParmHandler.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class PdfOutputFontParmInfo implements IParmInfo {
    private final static String NAME = "com.selverix.d2e.transform.common.mfct.parm.PdfOutputFont";
    private final static String DESCRIPTION = "Defines a Pdf output font mapping";
    /**
     * Holds eight descriptors; Java allows the comma after the last entry, and it adds no element.
     * getProperties returns this same array on every call.
     */
    private final static PropertyInfo[] PROPERTIES = {
	    PdfOutputFontParmHandler.rasteredInfo,
		PdfOutputFontParmHandler.transtabInfo,
		PdfOutputFontParmHandler.typefaceInfo,
		PdfOutputFontParmHandler.encodingInfo,
		PdfOutputFontParmHandler.encodingfileInfo,
		PdfOutputFontParmHandler.afmInfo,
		PdfOutputFontParmHandler.pfbInfo,
		PdfOutputFontParmHandler.horizontalScaleFactorInfo,
	};

    public String getDescription() {
        return DESCRIPTION;
	}

    public String getName() {
        return NAME;
	}

    public PropertyInfo[] getProperties() {
        return PROPERTIES;
	}

}
