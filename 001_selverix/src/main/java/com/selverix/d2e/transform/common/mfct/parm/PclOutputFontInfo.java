/*
 * Describes the PCL output font parameter to the parm framework: a fixed name, a description and
 * an ordered list of property descriptors. The descriptors are taken from the static fields of
 * PclOutputFontParmHandler.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * defines PclOutputFontInfo parm.
 *
 */
public class PclOutputFontInfo
    implements IParmInfo
{
    private static final String NAME =
        "com.selverix.d2e.transform.common.mfct.parm.PclOutputFont";

    private static final String DESCRIPTION =
        "Defines a Postscript output font mapping";

    /**
     * Callers receive the properties in this order, and getProperties returns this same array on
     * every call.
     */
    private static final PropertyInfo [] PROPERTIES =
    {
        PclOutputFontParmHandler.rasteredInfo,
        PclOutputFontParmHandler.transtabInfo,
        PclOutputFontParmHandler.familyIdInfo,
        PclOutputFontParmHandler.symbolSetInfo,
        PclOutputFontParmHandler.styleInfo,
        PclOutputFontParmHandler.weightInfo,
        PclOutputFontParmHandler.encodingfileInfo,
    };

    /**
     * ctor
     */
    public PclOutputFontInfo()
    {
        super();
    }

    /**
     * return description
     */
    public String getDescription()
    {
        return DESCRIPTION;
    }

    /**
     * return key
     */
    public String getName()
    {
        return NAME;
    }

    /**
     * return properties
     */
    public PropertyInfo [] getProperties()
    {
        return PROPERTIES;
    }
}
