package com.selverix.d2e.transform.common.mfct.parm;

/**
 * PclFontInfo
 *
 */
public class PclFontInfo extends PdfOutputFontParmHandler
{
    // use superclass
}
