/*
 * Supplies fixed metadata for the TranslationTable parameter type: a fully qualified type name, a
 * one-line description, and three property descriptors, the name, hex maps and rasters entries
 * declared as constants on TranslationTable.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class TranslationTableParmInfo implements IParmInfo
{
    private static final String nameConstant =
        "com.selverix.d2e.transform.common.mfct.parm.TranslationTable";
    private static final String descriptionConstant = "A table of Unicode translations";
    private static final PropertyInfo[] properties = {
    		TranslationTable.NAME_INFO,
    		TranslationTable.HEX_MAPS_INFO,
    		TranslationTable.RASTERS_INFO};
    public TranslationTableParmInfo()
    {}
    
    public String getDescription()
    {
        return descriptionConstant;
    }

    public String getName()
    {
        return nameConstant;
    }

    /**
     * Returns the shared static array itself, not a copy, so changes to it are seen by every
     * caller.
     */
    public PropertyInfo[] getProperties()
    {
        return properties;
    }
}
