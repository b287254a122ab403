/*
 * Describes the message filter parameters for IParmInfo users: a fixed name, an empty description
 * and the Enabled and FilterEntry metadata objects owned by MessageFilterParmHandler, in that
 * order.
 */
package com.selverix.framework.util.message;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class MessageFilterParmInfo
    implements IParmInfo
{
    private static final String m_name = "com.selverix.framework.util.message.MessageFilter";
    private static final String m_description = "";
    /**
     * The array is returned as is, so a caller that changes it changes what every later caller
     * sees.
     */
    private static final PropertyInfo[] m_properties =
        new PropertyInfo[] { MessageFilterParmHandler.PROPERTY_INFO_Enabled, MessageFilterParmHandler.PROPERTY_INFO_FilterEntry
    };

    public String getDescription()
    { return m_description;
    }

    public String getName()
    { return m_name;
    }

    public PropertyInfo[] getProperties()
    { return m_properties;
    }
}
