/*
 * Supplies fixed metadata for the Xft application settings. getName returns the class-name string,
 * getDescription returns a short text, and getProperties returns the descriptions of the seven
 * properties defined as static fields of XftApplicationParmHandler.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class XftApplicationInfo implements IParmInfo
{
    private static final String className = "com.selverix.d2e.transform.common.xft.parm.XftApplication";
    private static final String description = "This parameter is used to hold the Xft application settings";
    /**
     * getProperties returns this same array on every call, in this order.
     */
    private static final PropertyInfo[] properties =
    {
        XftApplicationParmHandler.thresholdsInfo,
        XftApplicationParmHandler.locatorsInfo,
        XftApplicationParmHandler.documentsInfo,
        XftApplicationParmHandler.wholePageThresholdInfo, 
        XftApplicationParmHandler.cacheAllResultsInfo,         
        XftApplicationParmHandler.wholePageIncFormTextInfo, 
        XftApplicationParmHandler.eventHandlersInfo 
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
