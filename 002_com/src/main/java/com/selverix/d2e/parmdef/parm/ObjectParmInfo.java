package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * This class represents the given information about a the framework defined
 * parmadlers.  This provides defaulting and documentation for parms
 * that are also parm-handlers
 */
public class ObjectParmInfo implements IParmInfo
    {
    /**
     * The reported name ends in "Object", matching the class name without "ParmHandler".
     */
    static private final String m_name = "com.selverix.d2e.parmdef.parm.Object";
    static private final String m_description = "";
    
    /**
     * Holds the three ObjectParmHandler properties in the same order they are written and
     * reported.
     */
    static private final PropertyInfo m_properties[] = 
        {
        ObjectParmHandler.PROPERTY_INFO_ClasS, 
        ObjectParmHandler.PROPERTY_INFO_AppendParm, 
        ObjectParmHandler.PROPERTY_INFO_WritePoClass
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
        // The shared static array itself is returned, so a caller that changes it changes it for
        // every user.
        return m_properties;
        }
    }
