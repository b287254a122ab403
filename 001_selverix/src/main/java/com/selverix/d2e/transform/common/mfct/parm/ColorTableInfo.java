/*
 * Describes the color table parameter with fixed name and description strings and a single
 * property descriptor taken from ColorTableParmHandler.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ColorTableInfo
implements IParmInfo
{
    private static final String CLASS_NAME = "com.selverix.d2e.transform.common.mfct.parm.ColorTable";
    private static final String DESCRIPTION = "A table of named colors";
    /**
     * Holds only the colors descriptor, so getProperties returns a one-element array, the same
     * instance on each call.
     */
    private static final PropertyInfo[] PROPERTIES = {ColorTableParmHandler.colorsInfo};
    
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
