/*
 * Supplies IParmInfo metadata for the MetaFamilyDef parameter: a fixed name, a description and the
 * property descriptors read from static fields of MetaFamilyDefParmHandler.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class MetaFamilyDefParmInfo implements IParmInfo {
    private final static String NAME = "com.selverix.d2e.transform.common.mfct.parm.MetaFamilyDef";
    private final static String DESCRIPTION = "Lists metacode fonts that have similiar attributes together for easier mapping";
    /**
     * Holds two descriptors, name then metaFonts. The array is created once, and getProperties
     * returns that same instance each time.
     */
    private final static PropertyInfo[] PROPERTIES = {
	    MetaFamilyDefParmHandler.nameInfo,
	    MetaFamilyDefParmHandler.metaFontsInfo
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
