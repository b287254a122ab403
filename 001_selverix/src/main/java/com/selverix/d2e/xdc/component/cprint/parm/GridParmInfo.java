/*
 * Supplies fixed metadata for the Grid parm prototype: its qualified name, a description, and six
 * property descriptors taken from GridParmBase.
 */
package com.selverix.d2e.xdc.component.cprint.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class
GridParmInfo
        implements IParmInfo
{
    private static final String description =
    "";

    private static final String gridName =
    "com.selverix.d2e.xdc.component.cprint.parm.Grid";


    public String
    getDescription()
    {
        return description;
    }


    public String
    getName()
    {
        return gridName;
    }


    public PropertyInfo[] getProperties()
    {
        return properties;
    }


    /**
     * getProperties hands back this same array on every call, so a caller that writes into it
     * changes what every later caller sees.
     */
    private static final PropertyInfo [] properties =
    {
        GridParmBase.enableInfo,
        GridParmBase.unitWidthInfo,
        GridParmBase.unitHeightInfo,
        GridParmBase.unitsInfo,
        GridParmBase.colorInfo,
        GridParmBase.originInfo
    };
}
