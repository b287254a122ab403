/*
 * Describes the Enum parameter type as a name, an empty description and its property list, which
 * is returned as the Ref and Item property infos held by EnumParmHandler; EnumParmHandler exposes
 * one shared instance of it through getParmInfo.
 */
package com.selverix.framework.tools.messagegen.parm;

import com.selverix.d2e.parm.PropertyInfo;

/**
 * This object describes the Enum property and it's "class" information.
 */
public class EnumParmInfo implements com.selverix.d2e.parm.IParmInfo {
    //---------- Data Members ------------------------------------------------
    private static final String m_name = "com.selverix.framework.tools.messagegen.parm.Enum";
    private static final String m_description = "";
    /**
     * Listed in position order: Ref at 0, Item at 1; getProperties returns this same array on
     * every call, so all callers share it.
     */
    private static final PropertyInfo[] m_properties = new PropertyInfo[] {
        EnumParmHandler.PROPERTY_INFO_Ref
    	, EnumParmHandler.PROPERTY_INFO_Item
    };
    //==================================================================================
    //==================================================================================
    //----------------------------------------------------------------------------------    
	public String getDescription() { return m_description; }
	public String getName() { return m_name; }
	public PropertyInfo[] getProperties() { return m_properties; }

}//end of class
