/*
 * Supplies IParmInfo metadata for the PDF font mapping parameter, exposing the fixed name, the
 * description and the property descriptors defined as static fields of PdfFontMappingParmHandler.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class PdfFontMappingParmInfo implements IParmInfo {
    private final static String NAME = "com.selverix.d2e.transform.common.mfct.parm.PdfFontMapping";
    private final static String DESCRIPTION = "Maps a PDF font by its name to output fonts";
    /**
     * Holds five descriptors, in order: pdfFont, transtab, outputFont, outputColor, ratio. Every
     * getProperties call returns this same array.
     */
    private final static PropertyInfo[] PROPERTIES = {
	    PdfFontMappingParmHandler.pdfFontInfo,
	    PdfFontMappingParmHandler.transtabInfo,
	    PdfFontMappingParmHandler.outputFontInfo,
	    PdfFontMappingParmHandler.outputColorInfo,
	    PdfFontMappingParmHandler.ratioInfo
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
