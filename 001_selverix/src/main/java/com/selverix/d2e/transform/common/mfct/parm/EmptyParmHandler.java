package com.selverix.d2e.transform.common.mfct.parm;

/**
 * Empty concrete subclass of HtmlOutputFontParmHandler.
 */
public class EmptyParmHandler extends HtmlOutputFontParmHandler {
} // EOC
