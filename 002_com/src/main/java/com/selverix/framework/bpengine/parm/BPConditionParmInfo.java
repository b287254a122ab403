package com.selverix.framework.bpengine.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * The base condition parm object all process conditions must extend.
 *
 */
public class BPConditionParmInfo implements IParmInfo
    {
    /**
     * Fixed name and description reported for this parm type through IParmInfo.
     */
    private static final String m_name = "com.selverix.framework.bpengine.parm.BPCondition";
    private static final String m_description = "The base condition parm object all process conditions must extend.";
    /**
     * The property list holds only the condition name; a new property must be added here as well
     * as in the handler.
     */
    private static final PropertyInfo[] m_properties = {
        // Add all PropertyInfo objects defined by the object.
        BPConditionParmHandler.PROPERTY_INFO_ConditionName,
    };
    
    public BPConditionParmInfo()
        {
        super();
        }

    /* (non-Javadoc)
     * @see com.selverix.d2e.parm.IParmInfo#getDescription()
     */
    public String getDescription()
        {
        return m_description;
        }

    /* (non-Javadoc)
     * @see com.selverix.d2e.parm.IParmInfo#getName()
     */
    public String getName()
        {
        return m_name;
        }

    /* (non-Javadoc)
     * @see com.selverix.d2e.parm.IParmInfo#getProperties()
     */
    public PropertyInfo[] getProperties()
        {
        // The same array is returned each time, so changes by a caller are seen by every later
        // caller.
        return m_properties;
        }
    }
