package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Contains a description of the "com.selverix.d2e.parmdef.parm.ParmDef" parm class.
 * 
 *  
 */
public class ParmDefParmInfo implements IParmInfo
{
    /**
     * The name of the parm class that this description is for.
     */
    private final static String m_name = "com.selverix.d2e.parmdef.parm.ParmDef"; //$NON-NLS-1$
    
    /**
     * The description of the parm class that this description is for.
     */
    private final static String m_description = "A parm class for describing parm classes."; //$NON-NLS-1$
    
    /**
     * The array of property info objects for this parm class.
     */
    private final static PropertyInfo[] m_properties = 
    {
        ParmDefParmHandler.PROPERTY_INFO_Class,
        ParmDefParmHandler.PROPERTY_INFO_Style,
        ParmDefParmHandler.PROPERTY_INFO_IsLicense,
    };
    
    /**
     * Default constructor for information about this parm class.
     */
    public ParmDefParmInfo()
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
