package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Parm Information for PARM.String. The StringParm has the properties
 * Default, PreferredDefault, StringType and Template. Default is a free format
 * string value with a default value of "". PreferredDefault is a free format
 * string value with a default value of "". StringType is an enumerator of
 * values from "StringTypeEnum". The default value is any. Template is an
 * enumerator of values from "TemplateEnum". The default value is none.
 */
public class StringParmInfo implements IParmInfo
{
    /**
     * The name is the package plus "String" and is not the Java class name of the handler.
     */
    private static final String m_name = "com.selverix.d2e.parmdef.parm.String";
    private static final String m_description = "";

    /**
     * The order here matches the handler's report and write order. The same array instance is
     * returned to every caller, so callers can modify it.
     */
    private static final PropertyInfo[] m_properties = {
        StringParmHandler.PROPERTY_INFO_Default,
        StringParmHandler.PROPERTY_INFO_PreferredDefault,
        StringParmHandler.PROPERTY_INFO_StringType,
        StringParmHandler.PROPERTY_INFO_Template,
        
    };
    
    /**
     * Gets the ParmInformation description.
     * @return the description
     */
    public String getDescription() {
        return m_description;
    }

    /**
     * Gets the ParmInformation's name.
     * @return the name
     */
    public String getName() {
        return m_name;
    }

    /**
     * Gets the ParmInformation properties for this parm
     * @return the name, type, description sets of information for each property defined.
     */
    public PropertyInfo[] getProperties() {
        return m_properties;
    }
}
