package com.selverix.d2e.util.repositoryindex.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * PropertyDefParm info.
 */
public class PropertyDefParmInfo
implements IParmInfo
{

    /**
     * Class names of the known PropertyDef subtypes.
     */
    public static final String [] SUBTYPES =
    {
        "com.selverix.d2e.util.repositoryindex.parm.CounterParm",
        "com.selverix.d2e.util.repositoryindex.parm.ListParm",
        "com.selverix.d2e.util.repositoryindex.parm.NumberParm",
        "com.selverix.d2e.util.repositoryindex.parm.NameParm"
    };

    //////////////////////////////////////////////////
    //                 Static Members               //
    //////////////////////////////////////////////////

    private static final String m_name =
            "com.selverix.d2e.util.repositoryindex.parm.PropertyDef";

    /**
     * This is returned as is by getDescription.
     */
    private final static String m_description =
		    "Property definition";

    /**
     * The order here is Name, Seed, Resetable, which is the order of the properties declared in
     * PropertyDefParmHandler. getProperties returns this array itself, so callers share it and any
     * change they make affects every caller.
     */
    private final static PropertyInfo [] m_properties =
		    {
            PropertyDefParmHandler.PROPERTY_INFO_Name,
            PropertyDefParmHandler.PROPERTY_INFO_Seed,
            PropertyDefParmHandler.PROPERTY_INFO_Resetable
		    };

    //////////////////////////////////////////////////
    //                  Constructor                 //
    //////////////////////////////////////////////////

	/**
	 * Constructor. This is just a dummy for documentation.
	 */
    public PropertyDefParmInfo()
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
     * Returns the list of property infos.
     * @return PropertyInfo[] The properties of this parm object.
     */
    public PropertyInfo [] getProperties()
    {
        return m_properties;
    }
}
