/*
 * Describes the MetaColorTable parameter set through IParmInfo: a fixed name, a description, and a
 * property list made of four PropertyInfo objects taken from static fields of
 * MetaColorTableParmHandler.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class MetaColorTableInfo implements IParmInfo
{
    private final static String tableName = "com.selverix.d2e.transform.common.mfct.parm.MetaColorTable";
    private final static String tableDescription = "A table of MetaColor mappings";

    /**
     * Callers see the properties in this order.
     */
    private final static PropertyInfo[] properties =
        {
            MetaColorTableParmHandler.nameInfo,
            MetaColorTableParmHandler.onColorInfo,
            MetaColorTableParmHandler.offColorInfo,
            MetaColorTableParmHandler.metacolorsInfo
        };

    public String getDescription() {
        return tableDescription;
    }

    public String getName() {
        return tableName;
    }

    /**
     * Returns the shared static array itself, so a caller that writes into it changes what every
     * later caller gets.
     */
    public PropertyInfo[] getProperties() {
        return properties;
    }
}
