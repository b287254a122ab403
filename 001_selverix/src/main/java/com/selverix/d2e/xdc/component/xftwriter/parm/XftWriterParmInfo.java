/*
 * Describes the XftWriter parameter set through IParmInfo: a fixed class name, an empty
 * description and the three property definitions from XftWriterParmBase.
 */
package com.selverix.d2e.xdc.component.xftwriter.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class XftWriterParmInfo  implements IParmInfo {
    private final static String parmClassName =
        "com.selverix.d2e.xdc.component.xftwriter.parm.XftWriter";
    private final static String description = "";

    /**
     * Order is OutputFile, FdODIndex, IncludeLocations; getProperties returns this same array on
     * every call.
     */
    private final static PropertyInfo[] properties = {
        XftWriterParmBase.outputFileProperty,
        XftWriterParmBase.fdODIndexProperty,
        XftWriterParmBase.includeLocationsProperty,
    };

    public String getDescription() {
        return description;
    }

    public String getName() {
        return parmClassName;
    }

    public PropertyInfo[] getProperties() {
        return properties;
    }
}
