/*
 * Supplies fixed metadata for Options128Bit parms: a class name, an empty description, and four
 * property descriptors taken from static fields of Options128BitParmHandler, in the order listed.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Parm info for Options128Bit
 */

public class Options128BitParmInfo implements IParmInfo
{
    /**
     * The class name.
     */
     private static final String className = "com.selverix.d2e.transform.component.pdf.generator.parm.Options128Bit";
    /**
     * The class description.
     */
     private static final String description = "";
    /**
     * The property info.
     */
    private static final PropertyInfo[] properties =
    {
        Options128BitParmHandler.allowAccessibilityProperty,
        Options128BitParmHandler.allowSelectProperty,
        Options128BitParmHandler.changesAllowedProperty,
        Options128BitParmHandler.printingProperty
    };
    /**
     * Get the description.
     */
     public String getDescription()
    {
        return description;
    }
    /**
     * Get the name.
     */
     public String getName()
    {
        // The name given is that of the Options128Bit class, not of this info class.
        return className;
    }
    /**
     * Get properties.
     */
    public PropertyInfo[] getProperties()
    {
        // Hands back the shared static array itself, so changing an element here changes it for
        // every caller.
        return properties;
    }
}
