package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 *  The parm info object
 *
 */
public class AfpCharsetMappingInfo implements IParmInfo
{
    private static final String NAME = "com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMapping";
    private static final String DESCRIPTION = "Maps an AFP charset to output fonts" ;

    /**
     * The entries point to the handler's own PropertyInfo constants; a property added to
     * AfpCharsetMappingParmHandler must also be listed here to appear in the info.
     */
    private static final PropertyInfo [] PROPERTIES =
    {
        AfpCharsetMappingParmHandler.CHARSET
      , AfpCharsetMappingParmHandler.CODEPAGE
      , AfpCharsetMappingParmHandler.GLYPH_TABLE
      , AfpCharsetMappingParmHandler.OUTPUT_FONT
      , AfpCharsetMappingParmHandler.OUTPUT_COLOR
      , AfpCharsetMappingParmHandler.RATIO
      , AfpCharsetMappingParmHandler.DEFAULT_CODEPAGE_ID
      , AfpCharsetMappingParmHandler.OVERRIDE_CODEPAGE_ID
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
