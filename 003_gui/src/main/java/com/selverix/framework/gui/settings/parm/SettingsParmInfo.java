/*
 * Describes the settings parm to the parm framework: a fixed name, a one-line description and the
 * two property descriptors, last environment ID and opened-file table, read from SettingsParm's
 * static fields.
 */
package com.selverix.framework.gui.settings.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class SettingsParmInfo implements IParmInfo
{

    private static final String  m_name        = "com.selverix.framework.gui.settings.parm.Settings";
    private static final String  m_description = "Holds all user settings.";
	private static final PropertyInfo[]  m_properties  = new PropertyInfo[] {
        SettingsParm.PROPERTY_INFO_LastEnvironmentID,        SettingsParm.PROPERTY_INFO_LastOpenedFileTable    };

    public String getDescription()
    {
        return m_description;
    }

    public String getName()
    {
        return m_name;
    }

    public PropertyInfo[] getProperties()
    {
        return m_properties;
    }
}
