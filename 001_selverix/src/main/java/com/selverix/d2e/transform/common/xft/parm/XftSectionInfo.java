/*
 * Supplies fixed metadata for a section. getName returns the class-name string, getDescription
 * returns an empty string, and getProperties returns the nine property descriptions defined as
 * static fields of XftSection.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class XftSectionInfo implements IParmInfo
{
    private static final String className = "com.selverix.d2e.transform.common.xft.parm.XftSection";
    private static final String description = "";
    /**
     * getProperties returns this same array on every call, in this order.
     */
    private static final PropertyInfo[] properties =
    {
        XftSection.nameInfo,
        XftSection.sectionIdentifiersInfo,
        XftSection.sectionPositionerInfo,
        XftSection.fixedPositionInfo,
        XftSection.textFieldsInfo,
        XftSection.tableFieldsInfo ,
        XftSection.multiSectionsPerPageInfo ,
        XftSection.enabledInfo ,
        XftSection.boundingBoxInfo
        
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
