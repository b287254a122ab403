package com.selverix.d2e.util.repositoryindex.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * WeightedFormulaParm info.
 */
public class WeightedFormulaParmInfo
implements IParmInfo
{

    //////////////////////////////////////////////////
    //                 Static Members               //
    //////////////////////////////////////////////////

    private static final String m_name =
            "com.selverix.d2e.util.repositoryindex.parm.WeightedFormula";

    /**
     * This is the text returned by getDescription.
     */
    private final static String m_description =
		    "Generate integer values from one or more weighted formulas";

    private final static PropertyInfo [] m_properties;
    
    static
    {
    	// Only Formula is declared at this level. The inherited entries are joined to it below.
    	PropertyInfo props [] =
        	{
    	        WeightedFormulaParmHandler.PROPERTY_INFO_Formula,
        	};

    	// get parent's as well
    	PropertyInfo otherInfo [] = PropertyDefParm.PARM_INFO.getProperties();
        
        // The parent's entries come first, then this class's own. For example, with the parent's
        // three entries and one of its own, the array has 4 entries, and Formula sits at index 3.
        m_properties = new PropertyInfo[otherInfo.length + props.length];
        System.arraycopy(otherInfo, 0, m_properties,0,otherInfo.length);
        System.arraycopy(props, 0, m_properties, otherInfo.length,props.length);
    }

    //////////////////////////////////////////////////
    //                  Constructor                 //
    //////////////////////////////////////////////////

	/**
	 * Constructor. This is just a dummy for documentation.
	 */
    public WeightedFormulaParmInfo()
    {
    }

    /**
     * Returns the description of this IParmInfo object.
     * The description is a quick few words about whats happening.
     * @return String  The description.
     */
    public String getDescription()
    {
        return m_description;
    }

    /**
     * Returns the name of the Parameter Object.
     * @return String  The full parameter name.
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Returns the list of property infos, the parent's first.
     * @return PropertyInfo[] The properties of this parm object.
     */
    public PropertyInfo [] getProperties()
    {
        // The shared array is returned without a copy.
        return m_properties;
    }
}
