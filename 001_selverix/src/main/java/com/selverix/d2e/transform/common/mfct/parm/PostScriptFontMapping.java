package com.selverix.d2e.transform.common.mfct.parm;

/**
 * PostScriptFontMapping
 *
 */
public class PostScriptFontMapping extends PdfFontMappingParmHandler
{ 
    // use the superclass
}
