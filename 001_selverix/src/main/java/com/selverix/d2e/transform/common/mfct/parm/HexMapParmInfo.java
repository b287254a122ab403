/*
 * Supplies fixed metadata for the HexMap parameter type: a fully qualified type name, a
 * description, and the two property descriptors declared on HexMapParmHandler.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class HexMapParmInfo implements IParmInfo
{
    private static final String nameConstant =
        "com.selverix.d2e.transform.common.mfct.parm.HexMap";
    private static final String descriptionConstant = "Maps an input Unicode value to an output Unicode value";
    private static final PropertyInfo[] properties = {
    		HexMapParmHandler.inProperty,
    		HexMapParmHandler.outProperty};
    public HexMapParmInfo()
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
     * Returns the shared static array itself, not a copy, so a caller that changes it changes it
     * for every caller.
     */
    public PropertyInfo[] getProperties()
    {
        return properties;
    }
}
