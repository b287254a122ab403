/*
 * Supplies the fixed metadata of the ZosIoOptions parameter group: its qualified name, an empty
 * description and a one-entry property list holding the IoLibrary enumeration property.
 */
package com.selverix.d2e.io.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/** Parameter meta information class.
 * 
 */
public class ZosIoOptionsParmInfo implements IParmInfo {

    // statics
    private static final String m_name = "com.selverix.d2e.io.parm.ZosIoOptions";
    
    private static final String m_description = "";

    private static final PropertyInfo[] m_properties = 
    {
        ZosIoOptionsParmHandler.PROPERTY_INFO_IoLibrary
    };
    
    // methods
    
    public String getDescription() {
        return m_description;
    }
    
    public String getName() {
        return m_name;
    }
    
    public PropertyInfo[] getProperties() {
        // Hands out the shared static array itself, not a copy.
        return m_properties;
    }
}
