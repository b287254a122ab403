/*
 * Static description of the message parm type: a fixed type name, an empty description and six
 * property metadata objects from MessageParmHandler. They appear in the order Name, Severity,
 * Locale, Arg, IsRuntime, Extends.
 */
package com.selverix.framework.tools.messagegen.parm;

public class MessageParmInfo
    implements com.selverix.d2e.parm.IParmInfo
{
    private static final String m_name = "com.selverix.framework.tools.messagegen.parm.Message";
    private static final String m_description = "";
    private static final com.selverix.d2e.parm.PropertyInfo[] m_properties = {
      com.selverix.framework.tools.messagegen.parm.MessageParmHandler.PROPERTY_INFO_Name
    , com.selverix.framework.tools.messagegen.parm.MessageParmHandler.PROPERTY_INFO_Severity
    , com.selverix.framework.tools.messagegen.parm.MessageParmHandler.PROPERTY_INFO_Locale
    , com.selverix.framework.tools.messagegen.parm.MessageParmHandler.PROPERTY_INFO_Arg
    , com.selverix.framework.tools.messagegen.parm.MessageParmHandler.PROPERTY_INFO_IsRuntime
    , com.selverix.framework.tools.messagegen.parm.MessageParmHandler.PROPERTY_INFO_Extends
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
        // The array is returned itself, not copied, so every caller shares it.
        return m_properties;
    }
}
