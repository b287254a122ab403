/*
 * Fixed description the parm framework reads for WriterSettingsParmHandler: a constant name, an
 * empty description and a single property, the handler's shared writerSettingsProperty.
 */
package com.selverix.d2e.xdc.component.indexwriter.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class WriterSettingsParmInfo implements IParmInfo
{
    private static final String className = "com.selverix.d2e.xdc.component.indexwriter.parm.WriterSettings";
    private static final String description = "";
    /**
     * The same array instance is returned by every getProperties() call.
     */
    private static final PropertyInfo[] properties = 
    {
        WriterSettingsParmHandler.writerSettingsProperty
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
