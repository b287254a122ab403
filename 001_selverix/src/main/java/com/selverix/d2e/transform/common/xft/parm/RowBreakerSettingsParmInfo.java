/*
 * Supplies fixed metadata for XftRowBreakerSettings: its class name, an empty description, and a
 * single property descriptor taken from XftRowBreakerSettingsParmHandler.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class RowBreakerSettingsParmInfo
    implements IParmInfo {

    private static final String className = "com.selverix.d2e.transform.common.xft.parm.XftRowBreakerSettings";
    private static final String description = "";

    /**
     * getProperties returns this same static array on every call, not a copy.
     */
    private static final PropertyInfo[] properties =
        new PropertyInfo[] {
            XftRowBreakerSettingsParmHandler.breakerSettingsInfo
        };

    public RowBreakerSettingsParmInfo() {
    }

    public String getDescription() {
        return description;
    }

    /**
     * returns the name of the class which this is the parmInfo for
     */
    public String getName() {
        return className;
    }

    public PropertyInfo[] getProperties() {
        return properties;
    }
}
