/*
 * Supplies fixed metadata for the codepage-to-ICU parameter through IParmInfo: its name, its
 * description and the two property descriptors held as static fields of CodepageIcuParmHandler.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class CodepageIcuParmInfo implements IParmInfo {
    private final static String NAME = "com.selverix.d2e.transform.common.mfct.parm.CodepageIcu";
    private final static String DESCRIPTION = "Pairs a codepage to an ICU table";
    /**
     * The array is built once at class load, and every getProperties call returns this same array.
     */
    private final static PropertyInfo[] PROPERTIES = { CodepageIcuParmHandler.codepageNameProperty,
			CodepageIcuParmHandler.icuIdProperty		};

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
