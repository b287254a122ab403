package com.selverix.d2e.transform.common.mfct.parm;

/**
 * PclMetaFontMapping
 *
 */
public class PclMetaFontMapping extends HtmlFontParmHandler
{
    // use superclass
}
