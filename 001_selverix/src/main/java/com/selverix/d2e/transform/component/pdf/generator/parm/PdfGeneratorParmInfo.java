/*
 * Describes the PDF generator's parameter set to the parm framework: a fixed name string, a
 * description, and an ordered array of property descriptors taken from the static fields of
 * PdfGeneratorParmHandler.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class PdfGeneratorParmInfo
    implements IParmInfo
{
    /**
     * getName returns this string, which differs from this class's own name.
     */
    private static final String CLASS_NAME =
        "com.selverix.d2e.transform.component.pdf.generator.parm.PdfGenerator";
    private static final String DESCRIPTION =
        "Parameters specific to the PDF generator";

    /**
     * Built once during class initialization, which first initializes PdfGeneratorParmHandler.
     * getProperties hands out this same array, so a caller that writes into it changes it for
     * everyone.
     */
    private static final PropertyInfo[] PROPERTIES =
    {
        PdfGeneratorParmHandler.acrobatOpenInfo
        , PdfGeneratorParmHandler.bookmarksInfo
        , PdfGeneratorParmHandler.compressInfo
        , PdfGeneratorParmHandler.fdAfmInfo
        , PdfGeneratorParmHandler.fdOutputInfo
        , PdfGeneratorParmHandler.fdPfbInfo
        , PdfGeneratorParmHandler.fdEncodingInfo
        , PdfGeneratorParmHandler.imageCacheSizeInfo
        , PdfGeneratorParmHandler.imageDpiInfo
        , PdfGeneratorParmHandler.noTranslateInfo
        , PdfGeneratorParmHandler.scaleByInfo
        , PdfGeneratorParmHandler.shadeMapInfo
        , PdfGeneratorParmHandler.shadeModeInfo
        , PdfGeneratorParmHandler.shiftByInfo
        , PdfGeneratorParmHandler.encryptionInfo
        , PdfGeneratorParmHandler.linearizationInfo
        , PdfGeneratorParmHandler.forceImagesInlineInfo
        , PdfGeneratorParmHandler.maxInlineImageSizeInfo
        , PdfGeneratorParmHandler.tuningInfo
        , PdfGeneratorParmHandler.elementPlacementPrecisionInfo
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
