/*
 * Describes the 40-bit options for the parameter framework. It gives a fixed name, an empty
 * description and four property descriptors taken from Options40BitParmHandler2, in the order
 * print, change, select, notes.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class Options40BitInfo
    implements IParmInfo
{
    private static final String NAME =
            "com.selverix.d2e.transform.component.pdf.generator.parm.Options40Bit";
    private static final String DESCRIPTION =
            "";
    private static final PropertyInfo[] PROPERTIES =
    {
            Options40BitParmHandler2.allowPrintInfo,
            Options40BitParmHandler2.allowChangeInfo,
            Options40BitParmHandler2.allowSelectInfo,
            Options40BitParmHandler2.allowNotesInfo
    };

    public String getDescription()
    {
        return DESCRIPTION;
    }

    public String getName()
    {
        return NAME;
    }

    /**
     * Returns the shared static array itself, not a copy.
     */
    public PropertyInfo[] getProperties()
    {
        return PROPERTIES;
    }

}
