/*
 * Builds a dictionary with /Type set to the annotation name plus the given /Subtype and /Rect. A
 * null subtype or bounds is stored as the PDF null object through put, and toString yields an
 * empty string.
 */
package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class PdfFieldDictionary extends PdfDictionary
{

    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.common.sw");

    /**
     * The Annot type name is used as /Type here, with the given subtype.
     */
    public PdfFieldDictionary(PdfName subtype, PdfRectangle bounds)
    {
        super(PdfName.ANNOT);
        debugContext.entry();
        put(PdfName.SUBTYPE, subtype);
        put(PdfName.RECT, bounds);
        debugContext.exit();
    }

    public String toString()
    {
        StringBuffer string = new StringBuffer();
        return string.toString();
    }

}
