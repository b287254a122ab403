package com.selverix.d2e.transform.common.mfct.parm;

/**
 * PostScriptMetaFontMapping
 *
 *
 */
public class PostScriptMetaFontMapping extends AfpCharsetMappingParmHandler
{ 
    // use the superclass
}
