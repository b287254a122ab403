/*
 * Describes the XftCellValidationSettings parm bean. getName gives its full class name and the
 * description is empty. getProperties returns a one-element static array holding the
 * validation-settings PropertyInfo from XftCellValidationSettingsParmHandler, the same array on
 * every call.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/** Information about the parm bean. */
public class XftCellValidationParmInfo implements IParmInfo
    {
    private static final String className = "com.selverix.d2e.transform.common.xft.parm.XftCellValidationSettings";
    private static final String description = "";
    private static final PropertyInfo[] properties =
            {
XftCellValidationSettingsParmHandler.validationSettingsInfo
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
