/*
 * Stores four doubles and writes them as a four-number PDF array in the order left, bottom, right,
 * top, each formatted with two decimals. The count writeTo8 returns lets callers track offsets.
 */
package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;

/**
 * For client convenience - a rectangle written as a Pdf array
 */
public class PdfRectangleDouble
        extends PdfObject {
    private static final DebugContext debug = Debug.getDC(
            "com.selverix.d2e.transform.component.pdf.common.dx");
    private double left;
    private double bottom;
    private double right;
    private double top;
    private static final byte[] openBracket = PdfObject.toLatin1Bytes("[");
    private static final byte[] closeBracket = PdfObject.toLatin1Bytes("] ");

    public PdfRectangleDouble(double left, double bottom, double right, double top) {
        super(1);
        debug.entry();
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.top = top;
        debug.exit();
    }

    public double getLeft() {
        return left;
    }

    public double getBottom() {
        return bottom;
    }

    public double getRight() {
        return right;
    }

    public double getTop() {
        return top;
    }

    /**
     * Adds up the byte counts returned by PdfReal.writeTwoDecimals, plus 3 for the separating
     * spaces and 3 for the brackets. The close bracket includes a trailing space, so the output
     * ends in "] ", just as PdfArray's does.
     */
    public int writeTo8(D2eByteArrayOutputStream writer) throws IOException {
        int size = 0;
        writer.write(openBracket);
        size += openBracket.length + closeBracket.length;

        size += PdfReal.writeTwoDecimals(writer, left);
        writer.write(PdfObject.SPACE_BYTES);
        size++;

        size += PdfReal.writeTwoDecimals(writer, bottom);
        writer.write(PdfObject.SPACE_BYTES);
        size++;

        size += PdfReal.writeTwoDecimals(writer, right);
        writer.write(PdfObject.SPACE_BYTES);
        size++;

        size += PdfReal.writeTwoDecimals(writer, top);
        writer.write(closeBracket);

        return size;
    }
}
