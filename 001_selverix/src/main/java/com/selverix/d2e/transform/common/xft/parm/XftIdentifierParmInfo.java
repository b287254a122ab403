package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Parameter information for XftIdentifier: the LocatorName, Required and ConfidenceFactor properties.
 * 
 * @see com.selverix.d2e.parm.PropertyInfo
 */
public class XftIdentifierParmInfo implements IParmInfo {
    /**
     * Name of the described object.
     */
    private static final String NAME = "com.selverix.d2e.transform.common.xft.parm.XftIdentifier";

    /**
     * Description of the described object.
     */
    private static final String DESCRIPTION = "";

    /**
     * Array of properties for this object. This is used to describe the parm properties of the described object.
     */
    private static final PropertyInfo[] PROPERTIES = {

    IdentifierBase.locatorNameInfo,

    IdentifierBase.requiredInfo,

    IdentifierBase.confidenceFactorInfo, };

    /** {@inheritDoc} */
    public String getDescription() {
        // The property list must stay in step with the PropertyInfo fields and with what
        // IdentifierBase handles in setParmByName.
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
