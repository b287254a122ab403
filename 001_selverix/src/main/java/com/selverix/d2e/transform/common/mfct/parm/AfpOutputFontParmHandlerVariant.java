package com.selverix.d2e.transform.common.mfct.parm;

/**
 * Handler that adds nothing to its superclass.
 */
public class AfpOutputFontParmHandlerVariant extends PsOutputFontParmHandler
{
}
