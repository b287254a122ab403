/*
 * Describes the CheckHeapUsage parameter set through IParmInfo: a fixed qualified name, an empty
 * description, and one shared array of the Enabled, MaxHeapPercent and HeapSize property
 * descriptors.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class CheckHeapUsageParmInfo
    implements IParmInfo
{

    public CheckHeapUsageParmInfo()
    {
    }

    public String getDescription()
    {
        return "";
    }

    public String getName()
    {
        return "com.selverix.framework.system.parm.CheckHeapUsage";
    }

    public PropertyInfo[] getProperties()
    {
        return m_properties;
    }

    private static final String m_name = "com.selverix.framework.system.parm.CheckHeapUsage";

    private static final String m_description = "";

    /**
     * getProperties returns this array itself, so every caller sees the same instance.
     */
    private static final PropertyInfo m_properties[] = {
        CheckHeapUsageParm.PROPERTY_INFO_Enabled, CheckHeapUsageParm.PROPERTY_INFO_MaxHeapPercent, CheckHeapUsageParm.PROPERTY_INFO_HeapSize
    };
}
