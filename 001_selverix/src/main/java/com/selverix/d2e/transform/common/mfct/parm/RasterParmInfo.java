/*
 * Supplies IParmInfo metadata for the raster parameter: a fixed name, a description and the
 * property descriptors from static fields of RasterParmHandler.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class RasterParmInfo implements IParmInfo {
    private final static String NAME = "com.selverix.d2e.transform.common.mfct.parm.Raster";
    private final static String DESCRIPTION = "Causes a Unicode value to be rastered";
    /**
     * Holds one descriptor, inInfo; the trailing comma adds no second element.
     */
    private final static PropertyInfo[] PROPERTIES = {
			RasterParmHandler.inInfo,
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
