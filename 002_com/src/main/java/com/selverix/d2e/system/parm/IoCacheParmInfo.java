/*
 * Describes the IO cache parameter set through a fixed name, a description and two property
 * descriptors, Enabled followed by CacheSize.
 */
package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class IoCacheParmInfo implements IParmInfo
{

    private static final String m_name = "com.selverix.d2e.system.parm.IoCache";
    private static final String m_description = "Contains the IO Caching option settings.";

    private static final PropertyInfo[] m_properties =
    {
        IoCacheParmHandler.PROPERTY_INFO_Enabled,
        IoCacheParmHandler.PROPERTY_INFO_CacheSize,
    };

    public String getDescription()
    {
        return(m_description);
    }

    public String getName()
    {
        return(m_name);
    }

    public PropertyInfo[] getProperties()
    {
         // Returns the shared static array itself, so a caller that changes an entry changes it
         // for every later caller too.
         return(m_properties);
    }

}
