package com.selverix.d2e.xdc.common;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Describes the parameters of one component record: name, type, outputs and parameters.
 */
public class ComponentParmInfo implements IParmInfo {

    private static final String className =
            "com.selverix.d2e.xdc.common.ComponentRecord";

    private static final String description =
            "Contains the settings for a d2e component.";

    /**
     * Shared array returned directly by getProperties.
     */
    private static final PropertyInfo[] properties = {
        ComponentRecordParmHandler.nameProperty,
        ComponentRecordParmHandler.typeProperty,
        ComponentRecordParmHandler.outputNameProperty,
        ComponentRecordParmHandler.parmsProperty
    };

    public ComponentParmInfo() {
    }

    /**
     * Return a description of the Parameters handled by this ParmHandler
     *
     *@return   the description
     */
    
    public String getDescription() {
        return description;
    }

    /**
     * Return the full name of the Parameter set handled by this
     * ParmHandler
     *
     *@return   the name
     */
    
    public String getName() {
        return className;
    }

    /**
     * Return an array of PropertyInfo structs describing the attributes
     * of this ParmSet
     *
     *@return   the properties
     */
    
    public PropertyInfo[] getProperties() {
        return properties;
    }
}
