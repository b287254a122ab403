/*
 * Fixed description of the XftRectangle parm object: its class name, an empty description and the
 * top, left, width and height property descriptors taken from XftRectangleParmHandler.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class XftRectangleParmInfo
    implements IParmInfo
{

    private static final String NAME =
            "com.selverix.d2e.transform.common.xft.parm.XftRectangle";
    private static final String DESCRIPTION = "";
    /**
     * getProperties returns this same array on each call, so the order here is the order callers
     * see.
     */
    private static final PropertyInfo[] PROPERTIES =
        {
        XftRectangleParmHandler.topInfo,
        XftRectangleParmHandler.leftInfo,
        XftRectangleParmHandler.widthInfo,
        XftRectangleParmHandler.heightInfo
    };


    public String getDescription()
    {
        return DESCRIPTION;
    }

    public String getName()
    {
        return NAME;
    }
    public PropertyInfo[] getProperties()
    {
        return PROPERTIES;
    }
}
