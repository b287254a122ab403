package com.selverix.d2e.transform.component.tif.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Parameter Information for AdjustWidth
 *
 *
 */
public class AdjustWidthParmInfo
    implements IParmInfo
{
    /**
     * Description text is reported as is for this parameter set.
     */
    private static final String name        = "com.selverix.d2e.transform.component.tif.generator.parm.AdjustWidth";
    private static final String description =
        "Clips the output to a specified width and height before " +
        "converting to the desired output DPI.";

    /**
     * Both entries are static fields of AdjustWidthParmHandler, so that class is initialized first
     * when this array is built.
     */
    private static final PropertyInfo[] properties =
    {
        AdjustWidthParmHandler.adjustMethodInfo,
        AdjustWidthParmHandler.adjustValueInfo,
    };

    /**
     * Constructor
     *
     */
    public AdjustWidthParmInfo()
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
        return properties;
    }

}
