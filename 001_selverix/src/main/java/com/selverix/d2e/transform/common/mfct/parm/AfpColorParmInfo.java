/*
 * Describes the AfpColor parameter type to the parm framework: getName, getDescription and
 * getProperties hand back fixed constants, the last being the two property descriptors defined on
 * AfpColor, in that order.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class AfpColorParmInfo implements IParmInfo {

    private static final String NAME = "com.selverix.d2e.transform.common.mfct.parm.AfpColor";

    private static final String DESCRIPTION = "Maps an AFP color id (0-16) to a named color";

    private static final PropertyInfo PROPERTIES[] = {
        AfpColor.AFPCOLORID_INFO,
        AfpColor.COLORNAME_INFO
    };


    public String getDescription() {
        return DESCRIPTION;
    }

    public String getName() {
        return NAME;
    }

    public PropertyInfo[] getProperties() {
        return PROPERTIES;
    }
}
