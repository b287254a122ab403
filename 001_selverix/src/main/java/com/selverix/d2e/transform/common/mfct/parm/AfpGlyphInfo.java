/*
 * Describes the AFP glyph parameter for enumeration: fixed name and description strings, plus
 * three property descriptors read from static fields of AfpGlyphParmHandler.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class AfpGlyphInfo
implements IParmInfo
{
    private static final String CLASS_NAME = "com.selverix.d2e.transform.common.mfct.parm.AfpGlyph";
    private static final String DESCRIPTION = "Maps an AFP glyph(GCGID) to a Unicode value";
    /**
     * getProperties reports the descriptors in this order: glyph, Unicode value, then the raster
     * flag.
     */
    private static final PropertyInfo[] PROPERTIES = {AfpGlyphParmHandler.glyphInfo, AfpGlyphParmHandler.unicodeInfo, AfpGlyphParmHandler.forceRasterInfo};
    
    public String getDescription()
    {
        return DESCRIPTION;
    }
    
    public String getName()
    {
        return CLASS_NAME;
    }

    public PropertyInfo[] getProperties()
    {
        return PROPERTIES;
    }
}
