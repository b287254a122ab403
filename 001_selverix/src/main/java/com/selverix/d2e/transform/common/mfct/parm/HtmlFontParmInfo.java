/*
 * Supplies fixed metadata for the HtmlFont parameter type: its fully qualified type name, a
 * description constant, and one property, the font name descriptor from HtmlFontParmHandler.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class HtmlFontParmInfo implements IParmInfo
{
    private static final String nameConstant =
        "com.selverix.d2e.transform.common.mfct.parm.HtmlFont";
    private static final String descriptionConstant = "";
    private static final PropertyInfo[] properties = {
    		HtmlFontParmHandler.fontNameInfo};
    public HtmlFontParmInfo()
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
