/*
 * Describes the PDF parser's parameters as a fixed class name, a description and six property
 * descriptors taken from PdfParserParmHandler, each returned by a plain getter.
 */
package com.selverix.d2e.transform.component.pdf.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class PdfParserParmInfo implements IParmInfo
{
    /**
     * getName returns this fixed string, not a value derived from any class object.
     */
    private static final String parserClassName =
        "com.selverix.d2e.transform.component.pdf.parser.parm.PdfParser";
    private static final String description = "Pdf parser parameters";
    /**
     * The property order follows this array: start page, stop page, the two fd entries, decryption
     * options and tuning; every getProperties call returns this same array object.
     */
    private static final PropertyInfo[] properties = {
        PdfParserParmHandler.startPageInfo,
        PdfParserParmHandler.stopPageInfo,
        PdfParserParmHandler.fdInputInfo,
        PdfParserParmHandler.fdCmapInfo,
        PdfParserParmHandler.decryptionOptionsInfo,
        PdfParserParmHandler.tuningInfo,
      };

    public String getDescription()
    {
        return description;
    }

    public String getName()
    {
        return parserClassName;
    }

    public PropertyInfo[] getProperties()
    {
        return properties;
    }
}
