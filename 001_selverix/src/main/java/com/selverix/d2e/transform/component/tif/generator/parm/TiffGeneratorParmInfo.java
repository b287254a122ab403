/*
 * Describes the TIFF generator parameter set to the parm framework: a fixed name, an empty
 * description, and the property metadata declared on TiffGeneratorParmHandler, all held as static
 * data that the getters return as-is.
 */
package com.selverix.d2e.transform.component.tif.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Parameter Information for Tiff Component
 *
 *
 */
public class TiffGeneratorParmInfo
    implements IParmInfo
{
    private static final String name        = "com.selverix.d2e.transform.component.tif.generator.parm.TiffGenerator";
    private static final String description = "";

    /**
     * This order is the order callers get from getProperties; a property added to the handler must
     * also be listed here to appear in that result.
     */
    private static final PropertyInfo[] properties =
    {
        TiffGeneratorParmHandler.fdOutputInfo,
        TiffGeneratorParmHandler.bitFillOrderInfo,
        TiffGeneratorParmHandler.compressInfo,
        TiffGeneratorParmHandler.finalDpiInfo,
        TiffGeneratorParmHandler.outTypeInfo,
        TiffGeneratorParmHandler.fixedHeaderInfo,
        TiffGeneratorParmHandler.adjustWidthInfo,
        TiffGeneratorParmHandler.noTranslateInfo,
        TiffGeneratorParmHandler.cacheFormsInfo,
        TiffGeneratorParmHandler.tuningInfo
    };

    /**
     * Constructor
     */
    public TiffGeneratorParmInfo()
    {
    }

    /**
     * Returns parameter description
     *
     * @return String
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Returns parameter name
     *
     * @return String
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns an array of parameter property info
     *
     * @return PropertyInfo[]
     */
    public PropertyInfo[] getProperties()
    {
        // Returns the shared static array itself, so writes into it change what every instance
        // reports.
        return properties;
    }

}
