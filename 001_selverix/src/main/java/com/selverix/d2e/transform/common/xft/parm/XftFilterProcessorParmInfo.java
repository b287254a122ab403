package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Parameter information for XftFilterProcessor.
 * 
 * @see com.selverix.d2e.parm.PropertyInfo
 */
public class XftFilterProcessorParmInfo implements IParmInfo {
    /**
     * Name of the described object.
     */
    private static final String NAME = "com.selverix.d2e.transform.common.xft.parm.XftFilterProcessor";

    /**
     * Description of the described object.
     */
    private static final String DESCRIPTION = "";

    /**
     * Array of properties for this object. This is used to describe the parm properties of the described object.
     */
    private static final PropertyInfo[] PROPERTIES = {

    FormFilterBase.filterContentsInfo,

    FormFilterBase.filterTypeInfo, };

    /** {@inheritDoc} */
    public String getDescription() {
        // Each of these getters returns its fixed constant, and getProperties returns the shared
        // array itself, so a caller that changes it changes it for every user.
        return (DESCRIPTION);
    }

    /** {@inheritDoc} */
    public String getName() {
        return (NAME);
    }

    /** {@inheritDoc} */
    public PropertyInfo[] getProperties() {
        return (PROPERTIES);
    }
}
