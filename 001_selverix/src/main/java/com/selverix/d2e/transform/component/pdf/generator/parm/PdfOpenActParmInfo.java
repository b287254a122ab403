/*
 * Gives the parm framework the name, an empty description and the ordered property descriptors of
 * the open-action parameters, all read from static fields of PdfOpenActParmHandler.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class PdfOpenActParmInfo
    implements IParmInfo
{
    private static final String CLASS_NAME =
        "com.selverix.d2e.transform.component.pdf.generator.parm.PdfOpenAct";
    private static final String DESCRIPTION = "";

    /**
     * Shared array returned as-is by getProperties; the order is the order in which the properties
     * are listed.
     */
    private static final PropertyInfo[] PROPERTIES =
    {
        PdfOpenActParmHandler.openActInfo
        , PdfOpenActParmHandler.leftInfo
        , PdfOpenActParmHandler.topInfo
        , PdfOpenActParmHandler.rightInfo
        , PdfOpenActParmHandler.bottomInfo
        , PdfOpenActParmHandler.zoomInfo
    };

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
