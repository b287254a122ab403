/*
 * Supplies fixed metadata for the system parm: a constant name, an empty description and its four
 * properties.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class SystemParmInfo implements IParmInfo {

    private static final String m_name = "com.selverix.framework.system.parm.System";
    private static final String m_description = "";
    /**
     * The order is job variables, report manager, job manager, resource manager. The same array is
     * returned on every call, so changes made by a caller are seen by all.
     */
    private static final PropertyInfo[] m_properties = new PropertyInfo[] {
        SystemParm.PROPERTY_INFO_JobVariables,
        SystemParm.PROPERTY_INFO_ReportManager,
        SystemParm.PROPERTY_INFO_JobManager,
        SystemParm.PROPERTY_INFO_ResourceManager
    };

    public String getDescription() {
        return m_description;
    }

    public String getName() {
        return m_name;
    }

    public PropertyInfo[] getProperties() {
        return m_properties;
    }

}
