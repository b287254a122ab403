/*
 * Describes the XftLocatorPositioner parm bean: its full class name, an empty description, and
 * five properties from XftLocatorPositionerParmHandler. The properties come in a fixed order:
 * fixed left, top, width and height, then the locator offsets. getProperties returns the same
 * static array every time, so a caller that changes it changes it for all.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/** Information about the parm bean. */
public class XftLocatorPositionerParmInfo implements IParmInfo
    {
    private static final String className = "com.selverix.d2e.transform.common.xft.parm.XftLocatorPositioner";
    private static final String description = "";
    private static final PropertyInfo[] properties =
            {
XftLocatorPositionerParmHandler.fixedLeftInfo,
XftLocatorPositionerParmHandler.fixedTopInfo,
XftLocatorPositionerParmHandler.fixedWidthInfo,
XftLocatorPositionerParmHandler.fixedHeightInfo,
XftLocatorPositionerParmHandler.locatorOffsetsInfo
            };

    public String getDescription()
        {
        return description;
        }
    public String getName()
        {
        return className;
        }
    public PropertyInfo[] getProperties()
        {
        return properties;
        }
    }
