/*
 * Describes the XftFieldProperties parameter set with a fixed name, an empty description and eight
 * PropertyInfo entries taken from XftFieldProperties static fields, in the order declared.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class FieldPropertiesParmInfo implements IParmInfo
{
    private static final String infoName = "com.selverix.d2e.transform.common.xft.parm.XftFieldProperties";
    private static final String description = "";
    private static final PropertyInfo[] properties = 
    {
         XftFieldProperties.fixedPositionInfo,
        XftFieldProperties.textPrintDirectionInfo,
        XftFieldProperties.boundingBoxInfo,
        XftFieldProperties.includeFormTextInfo,
        XftFieldProperties.fieldPositionerInfo,
        XftFieldProperties.fontFilterInfo,
        XftFieldProperties.fontFilterInclusiveInfo,
        XftFieldProperties.invalidActionInfo,
    };
    public String getDescription()
    {
        return description;
    }
    public String getName()
    {
        return infoName;
    }
    /**
     * Returns the shared static array itself, so writing into the result changes what every later
     * call returns.
     */
    public PropertyInfo[] getProperties() 
    {
        return properties;
    }
}
