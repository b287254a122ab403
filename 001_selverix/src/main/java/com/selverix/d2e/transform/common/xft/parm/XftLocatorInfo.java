/*
 * Supplies fixed metadata for a locator. getName returns the class-name string, getDescription
 * returns an empty string, and getProperties returns the eight property descriptions defined as
 * static fields of XftLocatorParmHandler.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * <p>This class is a wrapper for the properties of a locator</p>
 */
public class XftLocatorInfo implements IParmInfo
{
    private static final String className = "com.selverix.d2e.transform.common.xft.parm.XftLocator";
    private static final String description = "";
    /**
     * getProperties returns this same array on every call, in this order.
     */
    private static final PropertyInfo[] properties =
    {
        XftLocatorParmHandler.nameInfo,
        XftLocatorParmHandler.searchAreaInfo,
        XftLocatorParmHandler.searchWholePageInfo,
        XftLocatorParmHandler.patternClassInfo,
        XftLocatorParmHandler.patternSettingsInfo,
        XftLocatorParmHandler.locatorThresholdNameInfo,
        XftLocatorParmHandler.includeFormTextInfo,
        XftLocatorParmHandler.textPrintDirectionInfo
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
