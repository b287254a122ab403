/*
 * Holds an int PDF number and writes it through the stream's writeAsciiReal, returning that call's
 * count. The static writeValue lets code without an instance, such as the indirect object header,
 * write ints the same way.
 */
package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;

/**
 * Represents the Integer number type in PDF.
 * 
 */
public class PdfNumberInt extends PdfNumber {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.common.sx");
    /**
     * Protected so PdfPaddedNumber can write the same value with padding.
     */
    protected int value;
    /**
     * Declared after debugContext because the constructor uses it during static initialization.
     * These are shared instances, so setValue on either changes it for every holder.
     */
    public static final PdfNumberInt ONE = new PdfNumberInt(1);
    public static final PdfNumberInt ZERO = new PdfNumberInt(0);

    public PdfNumberInt(int value) {
        super(TYPE_INTEGER);
        debugContext.entry();
        this.value = value;
        if (debugContext.isEnabled(9))
            debugContext.log(9, toString());
        debugContext.exit();
    }

    public int getIntValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public final String toString() {
        StringBuffer string = new StringBuffer();
        string.append(super.toString());
        string.append(", value=");
        string.append(value);
        return string.toString();
    }

    public int writeTo8(D2eByteArrayOutputStream out) throws IOException {
        return out.writeAsciiReal(value);
    }

    public static final int writeValue(D2eByteArrayOutputStream out, int value) {
        return out.writeAsciiReal(value);
    }

    public double getDouble() {
        return value;
    }
}
