package com.selverix.d2e.xdc.common;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Describes the project-level parameter set; the order of the properties is the order in which
 * they are listed.
 */
public class ApplicationParmInfo implements IParmInfo {

    private static final String className =
            "com.selverix.d2e.xdc.common.Application";

    private static final String description =
            "Contains the settings for a d2e project file (.d2eproj)";

    /**
     * Shared array returned directly by getProperties, so callers that change it change it for
     * every instance.
     */
    private static final PropertyInfo[] properties = {
        ApplicationParmHandler.nameProperty,
        ApplicationParmHandler.cacheProperty,
        ApplicationParmHandler.descriptionProperty,
        ApplicationParmHandler.jobVariablesProperty,
        ApplicationParmHandler.componentListProperty,
        ApplicationParmHandler.xdcMfctProperty,
        ApplicationParmHandler.xifOptionsProperty,
        ApplicationParmHandler.ioHandlerFactoryProperty,
        ApplicationParmHandler.ioResProperty
    };

    public ApplicationParmInfo() {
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
