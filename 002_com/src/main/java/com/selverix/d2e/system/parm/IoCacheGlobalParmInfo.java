/*
 * Describes the global IO cache parameter set through a fixed name, a description and a property
 * list that is built once when the class loads. The list places the Overrides property after every
 * base IO cache property.
 */
package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class IoCacheGlobalParmInfo implements IParmInfo
{

    private static final String m_name = "com.selverix.d2e.system.parm.IoCacheGlobal";
    private static final String m_description = "Contains the IO Caching option settings and indicates whether they are to be used as the global override.";

    private static final PropertyInfo[] m_properties;

    static
    {

       PropertyInfo[] props =
       {
           IoCacheGlobalParmHandler.PROPERTY_INFO_Overrides
       };

       // the base IoCache properties come first
       PropertyInfo[] otherInfo = IoCacheParmHandler.PARM_INFO.getProperties();

       // Base entries fill slots 0 to n-1 and Overrides goes in slot n. With the two base
       // properties, the result is Enabled, CacheSize, Overrides.
       m_properties = new PropertyInfo[props.length + otherInfo.length];
       System.arraycopy(otherInfo, 0, m_properties, 0, otherInfo.length);
       System.arraycopy(props, 0, m_properties, otherInfo.length, props.length);

    }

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
         return(m_properties);
    }

}
