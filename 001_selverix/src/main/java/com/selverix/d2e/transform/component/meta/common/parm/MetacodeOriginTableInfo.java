/*
 * Supplies fixed metadata for the origin table parameter object: its name, a description, and a
 * property list holding only the table's metacodeOrigin property.
 */
package com.selverix.d2e.transform.component.meta.common.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class MetacodeOriginTableInfo implements IParmInfo {
    private static final String TABLE_NAME =
            "com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginTable";

    private static final String DESCRIPTION =
            "Specifies overriding origins for specific page sizes.";

    private static final PropertyInfo PROPERTIES[] =
    {MetacodeOriginTableHandler.originProperty};

    public String getDescription () {
        return DESCRIPTION;
    }

    public String getName () {
        return TABLE_NAME;
    }

    /**
     * Returns the shared static array itself, so a caller that changes its elements changes them
     * for every user.
     */
    public PropertyInfo [] getProperties () {
        return PROPERTIES;
    }

}
