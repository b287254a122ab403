package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Contains a description of the "com.selverix.d2e.parmdef.parm.Property" parm
 * class.
 * 
 *  
 */
public class PropertyParmInfo implements IParmInfo
{
    /**
     * The name of the parm class that this description is for.
     */
    private final static String m_name = "com.selverix.d2e.parmdef.parm.Property"; //$NON-NLS-1$
    
    /**
     * The description of the parm class that this description is for.
     */
    private final static String m_description = ""; //$NON-NLS-1$
    
    /**
     * The array of property info objects for this parm class.
     */
    private final static PropertyInfo[] m_properties = 
    {
        PropertyParmHandler.PROPERTY_INFO_Name,
        PropertyParmHandler.PROPERTY_INFO_Description,
        PropertyParmHandler.PROPERTY_INFO_AltNodeName,
        PropertyParmHandler.PROPERTY_INFO_WriteDefault,
        PropertyParmHandler.PROPERTY_INFO_ExcludeFromHash,
        PropertyParmHandler.PROPERTY_INFO_Required,
        PropertyParmHandler.PROPERTY_INFO_Status,
        PropertyParmHandler.PROPERTY_INFO_Key,
        PropertyParmHandler.PROPERTY_INFO_Multiple,
        PropertyParmHandler.PROPERTY_INFO_Int,
        PropertyParmHandler.PROPERTY_INFO_Bytes,
        PropertyParmHandler.PROPERTY_INFO_String,
        PropertyParmHandler.PROPERTY_INFO_Boolean,
        PropertyParmHandler.PROPERTY_INFO_Float,
        PropertyParmHandler.PROPERTY_INFO_Filedef,
        PropertyParmHandler.PROPERTY_INFO_Object,
        PropertyParmHandler.PROPERTY_INFO_Enum,
    };
    
    /**
     * Default constructor for information about this parm class.
     */
    public PropertyParmInfo()
    {
        super();
    }
    
    
    
    /**
     * Returns a description of this parm class.
     * <p>
     * @return the description of this parm class.
     */
    public String getDescription() 
    { 
        return m_description; 
    }

    /**
     * Returns the name of this parm class.
     * <p>
     * @return the name of this parm class.
     */
    public String getName()
    { 
        return m_name; 
    }

    /**
     * Returns the array of properties for this parm class. 
     * <p>
     * @return the array of properties for this parm class
     */
    public PropertyInfo[] getProperties() 
    { 
        // The internal array is returned as it is, so a caller that changes an entry changes the
        // shared property list for every instance.
        return m_properties; 
    }
}
