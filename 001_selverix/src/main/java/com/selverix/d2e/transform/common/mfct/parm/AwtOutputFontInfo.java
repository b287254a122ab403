package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 *  The parm info object
 *
 */
public class AwtOutputFontInfo implements IParmInfo
{
    private static final String NAME = "com.selverix.d2e.transform.common.mfct.parm.AwtOutputFont";
    private static final String DESCRIPTION = "Defines an AWT output font mapping" ;

    /**
     * Lists the AwtOutputFontParmHandler property descriptors; any property left out of this array
     * is not described by this info.
     */
    private static final PropertyInfo [] PROPERTIES =
    {
        AwtOutputFontParmHandler.rasteredProperty
    ,   AwtOutputFontParmHandler.transtabProperty
    ,   AwtOutputFontParmHandler.fontnameProperty
    ,   AwtOutputFontParmHandler.fontstyleProperty
    ,   AwtOutputFontParmHandler.horizontalScaleFactorProperty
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
