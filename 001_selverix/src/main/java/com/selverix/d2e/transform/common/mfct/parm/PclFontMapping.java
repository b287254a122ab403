package com.selverix.d2e.transform.common.mfct.parm;

/**
 * PclFontMapping
 *
 */
public class PclFontMapping extends MetaOutputFontParmHandler
{
    // use the superclass
}
