package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 *  The parm info object
 *
 */
public class ColorInfo implements IParmInfo
{
    private static final String NAME = "com.selverix.d2e.transform.common.mfct.parm.Color";
    private static final String DESCRIPTION = "A named color with rgb (0-255) and metacode INK output mappings" ;

    /**
     * Refers to the property descriptors of ColorParmHandler; the trailing comma after the last
     * entry is allowed in Java and adds no element.
     */
    private static final PropertyInfo [] PROPERTIES =
    {
        ColorParmHandler.nameInfo,
        ColorParmHandler.redInfo,
        ColorParmHandler.greenInfo,
        ColorParmHandler.blueInfo,
        ColorParmHandler.onInfo,
        ColorParmHandler.metaInkNameInfo,
        ColorParmHandler.afpIdInfo,
    };

    /** returns the description of these parms */
    public String getDescription()
    {
        return DESCRIPTION ;
    }

    /** returns the name of these parms */
    public String getName()
    {
        return NAME ;
    }

    /** returns an array containing all available property info objects */
    public PropertyInfo [] getProperties()
    {
        // Returns the shared static array itself, not a copy.
        return PROPERTIES ;
    }
}
