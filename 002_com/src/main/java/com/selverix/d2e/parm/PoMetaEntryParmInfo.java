/*
 * Describes the PoMetaEntry parameter type with a fixed name, an empty description and the four
 * property infos declared in PoMetaEntryParmHandler.
 */
package com.selverix.d2e.parm;

public class PoMetaEntryParmInfo implements IParmInfo
{
    private static final String m_name = "com.selverix.d2e.parm.PoMetaEntry";
    private static final String m_description = "";
    /**
     * Listed in the handler's declaration order; getProperties returns this array itself, not a
     * copy.
     */
    private static final PropertyInfo [] m_properties =
        { PoMetaEntryParmHandler.PROPERTY_INFO_Name, PoMetaEntryParmHandler.PROPERTY_INFO_IsRuntime, 
        PoMetaEntryParmHandler.PROPERTY_INFO_StringValue, PoMetaEntryParmHandler.PROPERTY_INFO_ObjectValue, };

    public String getDescription()
    {
        return m_description;
    }

    public String getName()
    {
        return m_name;
    }

    public PropertyInfo [] getProperties()
    {
        return m_properties;
    }
}
