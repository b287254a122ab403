/*
 * Supplies the descriptive metadata for the AFP family mapping parameter so callers can enumerate
 * its settings. It returns a fixed class name and description, plus eight property descriptors
 * taken from static fields of AfpFamilyMappingParmHandler.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class AfpFamilyMappingInfo
implements IParmInfo
{
    private static final String CLASS_NAME = "com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMapping";
    private static final String DESCRIPTION = "Maps an AFP typeface family to output fonts";
    /**
     * getProperties returns this same array, in this order, on each call.
     */
    private static final PropertyInfo[] PROPERTIES = {AfpFamilyMappingParmHandler.typefaceInfo, AfpFamilyMappingParmHandler.styleInfo, AfpFamilyMappingParmHandler.glyphTableInfo, AfpFamilyMappingParmHandler.outputFontInfo, AfpFamilyMappingParmHandler.outputColorInfo, AfpFamilyMappingParmHandler.ratioInfo, AfpFamilyMappingParmHandler.defaultCodepageIdInfo, AfpFamilyMappingParmHandler.overrideCodepageIdInfo};
    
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
