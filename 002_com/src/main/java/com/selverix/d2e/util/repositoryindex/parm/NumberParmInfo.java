package com.selverix.d2e.util.repositoryindex.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class NumberParmInfo implements IParmInfo
{
    private static final String m_name =
    									"com.selverix.d2e.util.repositoryindex.parm.Number";
    private static final String m_description =
    									"Generate values for a list";
    private static final PropertyInfo[] m_properties;
    
    static
    {
    	final PropertyInfo[] props =
    	{
	        NumberParmHandler.PROPERTY_INFO_Decimal,
	        NumberParmHandler.PROPERTY_INFO_Pad,
	        NumberParmHandler.PROPERTY_INFO_Multiply,
	        NumberParmHandler.PROPERTY_INFO_Value
	    };

    	// This reads the parent's PARM_INFO inside a static initializer, so PropertyDefParmHandler
    	// must finish class initialization first.
    	final PropertyInfo[] otherInfo =
    					PropertyDefParmHandler.PARM_INFO.getProperties();

    	// inherited properties first, followed by this class's own properties
    	m_properties = new PropertyInfo[props.length + otherInfo.length];
    	// Inherited properties take indexes 0 to otherInfo.length-1. With, say, 3 inherited
    	// entries, Decimal lands at index 3 and Value at index 6.
    	System.arraycopy(otherInfo, 0, m_properties, 0, otherInfo.length);
    	System.arraycopy(props, 0, m_properties, otherInfo.length, props.length);
    }

    public NumberParmInfo()
    {
        // do nothing
    }

    /**
     * Gets the explanatory comments of this parm.
     * @return String the comments associated with this parm.
     */
    public String getDescription()
    {
        return m_description;
    }

    /**
     * Gets the name of this parm object.
     * @return String the symbolic name of this parm.
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Returns the ParmInfo of the properties of this parm object.
     * @return PropertyInfo[] the properties of this parm object.
     */
    public PropertyInfo[] getProperties()
    {
        // The shared array itself is returned, so a caller that changes it changes it for every
        // user.
        return m_properties;
    }
}
