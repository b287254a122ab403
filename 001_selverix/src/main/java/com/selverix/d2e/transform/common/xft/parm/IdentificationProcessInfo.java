/*
 * Supplies fixed metadata for an identification process parameter. getName returns the class-name
 * string held here, getDescription returns an empty string, and getProperties returns the property
 * descriptions taken from IdentificationProcessParmHandler's static fields.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/*
 * <p>This parm holds the data necessary for identifying a document</p>
 */
public class IdentificationProcessInfo implements IParmInfo
{
    private static final String className = "com.selverix.d2e.transform.common.xft.parm.XftIdentificationProcess";
    private static final String description = "";
    /**
     * getProperties returns this same array on every call, in this order.
     */
    private static final PropertyInfo[] properties =
    {
        IdentificationProcessParmHandler.identifierTypeInfo,
        IdentificationProcessParmHandler.enabledInfo,
        IdentificationProcessParmHandler.formFilterInfo,
        IdentificationProcessParmHandler.identifiersInfo,
        IdentificationProcessParmHandler.requiredConfidenceFactorInfo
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
