/*
 * Describes the precision settings for the parameter framework. It gives a fixed name, a
 * description of the size tradeoff and one property descriptor taken from
 * PrecisionParmHandler.precisionInfo.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class PrecisionInfo implements IParmInfo
{
    private static final String NAME =
            "com.selverix.d2e.transform.component.pdf.generator.parm.Precision";
    private static final String DESCRIPTION =
            "Sets the precision of the placement for types of elements on the page. By increasing the precision of elements, you will be increasing the size of the PDF file generated.";
    private static final PropertyInfo[] PROPERTIES =
    {
            PrecisionParmHandler.precisionInfo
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
     * Returns the shared static array itself, not a copy, so every caller sees the same single
     * descriptor.
     */
    public PropertyInfo[] getProperties()
    {
        return PROPERTIES;
    }

}
