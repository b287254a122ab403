/*
 * Supplies IParmInfo metadata for the IoTranstab list parameter. IoTranstabListParmHandler keeps
 * one shared instance in INFO and returns it from getParmInfo.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class IoTranstabListParmInfo implements IParmInfo {
    private final static String NAME = "com.selverix.d2e.transform.common.mfct.parm.IoTranstabList";
    private final static String DESCRIPTION = "A table translates input bytes";
    /**
     * Its single entry is the IoTranstab object property, which names MetaFamilyMappingParm as its
     * element class.
     */
    private final static PropertyInfo[] PROPERTIES = {
	    IoTranstabListParmHandler.ioTranstabProperty	   };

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
