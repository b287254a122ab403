package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 *  The parm info object
 *
 */
public class CharsetWidthOverrideInfo implements IParmInfo
{
    /**
     * This is the name the parm framework reports for this group.
     */
    private static final String NAME = "com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverride";
    private static final String DESCRIPTION = "Pairs a charset name to an overriding width" ;

    /**
     * Shares the PropertyInfo objects declared by CharsetWidthOverrideParmHandler, so this list
     * shows what that handler accepts.
     */
    private static final PropertyInfo [] PROPERTIES =
    {
        CharsetWidthOverrideParmHandler. charsetNameInfo,
        CharsetWidthOverrideParmHandler. widthInfo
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
        // The same array instance is returned on every call, so changes made by a caller would be
        // seen by everyone.
        return PROPERTIES ;
    }
}
