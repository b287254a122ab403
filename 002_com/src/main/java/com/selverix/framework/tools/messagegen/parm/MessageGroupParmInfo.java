/*
 * Static description of the message group parm type: a fixed type name, an empty description and
 * the four property metadata objects of MessageGroupParmHandler, in the order package, base class,
 * message, enum. MessageGroupParmHandler.PARM_INFO holds the instance that getParmInfo returns.
 */
package com.selverix.framework.tools.messagegen.parm;

public class MessageGroupParmInfo
    implements com.selverix.d2e.parm.IParmInfo
{
    private static final String m_name = "com.selverix.framework.tools.messagegen.parm.MessageGroup";
    private static final String m_description = "";
    private static final com.selverix.d2e.parm.PropertyInfo[] m_properties = {
      com.selverix.framework.tools.messagegen.parm.MessageGroupParmHandler.PROPERTY_INFO_Package
    , com.selverix.framework.tools.messagegen.parm.MessageGroupParmHandler.PROPERTY_INFO_BaseClass
    , com.selverix.framework.tools.messagegen.parm.MessageGroupParmHandler.PROPERTY_INFO_Message
    , com.selverix.framework.tools.messagegen.parm.MessageGroupParmHandler.PROPERTY_INFO_Enum
    };

    public String getName()
    {
        return m_name;
    }

    public String getDescription()
    {
        return m_description;
    }

    public com.selverix.d2e.parm.PropertyInfo[] getProperties()
    {
        // Returns the shared array itself, so changing an entry changes it for every caller.
        return m_properties;
    }
}
