/*
 * Describes the FileDefList parameter object by a fixed name, an empty description, and its two
 * properties, Entries then SeekableBuffer.
 */
package com.selverix.d2e.parm;

public class FileDefListParmInfo implements IParmInfo
{
    private static final String m_name = "com.selverix.d2e.parm.FileDefList";
    private static final String m_description = "";
    private static final PropertyInfo[] m_properties =
        {
            FileDefListParmHandler.PROPERTY_INFO_Entries,
            FileDefListParmHandler.PROPERTY_INFO_SeekableBuffer,
        };

    public String getDescription ()
    {
        return m_description;
    }

    public String getName ()
    {
        return m_name;
    }

    public PropertyInfo[] getProperties ()
    {
        return m_properties;
    }
}
