/*
 * Describes the FilterName parm bean to the parm framework. getName gives its full class name and
 * the description is empty. The one property is the Name PropertyInfo owned by
 * FilterNameParmHandler, held in a shared static array.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/** Information about the parm bean. */
public class FilterNameParmInfo implements IParmInfo
    {
    private static final String className = "com.selverix.d2e.transform.common.xft.parm.FilterName";
    private static final String description = "";
    private static final PropertyInfo[] properties =
            {
FilterNameParmHandler.nameProperty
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
