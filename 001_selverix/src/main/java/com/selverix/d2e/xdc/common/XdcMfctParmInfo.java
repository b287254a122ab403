package com.selverix.d2e.xdc.common;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Describes the parameter set holding the single file definition for an Mfct.
 */
public class XdcMfctParmInfo implements IParmInfo {

    private static final String className =
            "com.selverix.d2e.xdc.common.XdcMfct";

    private static final String description =
            "Contains the filedef that points to an Mfct.";

    /**
     * Shared array returned directly by getProperties.
     */
    private static final PropertyInfo[] properties = {
        XdcMfctParmHandler.fdMfctProperty
    };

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
     *@return   The name of this IParmInfo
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
