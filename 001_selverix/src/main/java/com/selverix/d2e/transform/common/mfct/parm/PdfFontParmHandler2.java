/*
 * Declares a subclass of AfpGlyphTableParmHandler with no added members, so it inherits all its
 * behaviour unchanged.
 */
package com.selverix.d2e.transform.common.mfct.parm;

public class PdfFontParmHandler2 extends AfpGlyphTableParmHandler {
}
