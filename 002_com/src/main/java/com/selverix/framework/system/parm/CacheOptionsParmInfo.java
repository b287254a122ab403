/*
 * Describes the CacheOptions parameter set to generic callers: a fixed name, an empty description
 * and the three property descriptors.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class CacheOptionsParmInfo implements IParmInfo
{
    private final static String m_name = "com.selverix.framework.system.parm.CacheOptions";

    private final static String m_description = "";

    private final static PropertyInfo[] m_properties;
    static
    {
        // getProperties reports the properties in this order, HardSize, ShowUsage, Scheme, and
        // returns this same array to every caller.
        m_properties = new PropertyInfo[] {
                CacheOptionsParm.PROPERTY_INFO_HardSize,
                CacheOptionsParm.PROPERTY_INFO_ShowUsage,
                CacheOptionsParm.PROPERTY_INFO_Scheme,
				};
    }

    public CacheOptionsParmInfo()
    {
    }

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
// end of class
