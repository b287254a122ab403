/*
 * Supplies IParmInfo metadata for the PostScript output font parameter: a fixed name, a
 * description and property descriptors taken from static fields of PsOutputFontParmHandler.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class PsOutputFontParmInfo implements IParmInfo {
    private final static String NAME = "com.selverix.d2e.transform.common.mfct.parm.PsOutputFont";
    private final static String DESCRIPTION = "Defines a Postscript output font mapping";
    /**
     * Holds five descriptors, in order: rastered, transtab, typeface, encoding, encodingfile.
     * getProperties returns this same array each call.
     */
    private final static PropertyInfo[] PROPERTIES = {
    	PsOutputFontParmHandler.rasteredProperty,
		PsOutputFontParmHandler.transtabProperty,
		PsOutputFontParmHandler.typefaceProperty,
		PsOutputFontParmHandler.encodingProperty,
		PsOutputFontParmHandler.encodingfileProperty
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
