/*
 * Base for PDF numbers: fixes the object type to numeric, keeps a code naming the concrete kind
 * for toString, and requires subclasses to give their value as a double.
 */
package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public abstract class PdfNumber extends PdfObject {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.common.ox");
    public static final int TYPE_INTEGER = 0;
    public static final int TYPE_REAL = 1;
    public static final int TYPE_DOUBLE = 2;
    private int numberType;

    protected PdfNumber(int numberType) {
        super(TYPE_NUMERIC);
        debugContext.entry();
        this.numberType = numberType;
        debugContext.exit();
    }

    public String toString() {
        StringBuffer string = new StringBuffer();
        string.append("numberType=");
        // Codes are TYPE_INTEGER 0, TYPE_REAL 1 and TYPE_DOUBLE 2. Any other code leaves only
        // numberType= in the text.
        if (numberType == 1) {
            string.append("REAL");
        } else if (numberType == 0) {
            string.append("INTEGER");
        } else if (numberType == 2) {
            string.append("DOUBLE");
        }
        return string.toString();
    }

    public abstract double getDouble();

}
