package com.selverix.d2e.transform.component.ps.generator;

import static org.junit.Assert.assertEquals;

import com.selverix.d2e.transform.component.ps.common.PsOperator;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/**
 * The PostScript generator writes each page's content through a PsStreamWriter: operands, arrays,
 * strings and operators must come out in the form a PostScript interpreter reads.
 */
public class PsStreamWriterTest {

    private static String text(PsStreamWriter w) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        w.writeTo(out);
        // ISO-8859-1 maps each byte to one char, so the test sees the exact bytes written.
        return out.toString("ISO-8859-1");
    }

    @Test
    public void showTextEscapesStringDelimiters() throws Exception {
        PsStreamWriter w = new PsStreamWriter("page");
        w.writeShowText(72.5, 10, "a(b)c\\d");
        // Parentheses and backslash inside a PostScript string need a backslash before them. The
        // text is placed with M and shown with S.
        assertEquals("72.5 10 M (a\\(b\\)c\\\\d) S\n", text(w));
    }

    @Test
    public void operandsPrecedeTheirOperator() throws Exception {
        PsStreamWriter w = new PsStreamWriter("page");
        w.writeDoubleArray(new double[] { 0.5, 1, 0.125 }, PsOperator.SETRGBCOLOR);
        w.writeArray(new double[] { 2, 0, 0, 2, 10.25, 20 }, PsOperator.CONCAT);
        w.writeIntArray(new int[] { 612, 792 }, PsOperator.DPS);
        // Operands are separated by spaces and followed by their operator. The matrix goes in
        // brackets. Each call ends with a space and a newline.
        assertEquals("0.5 1 0.125 SRGB \n[2 0 0 2 10.25 20] concat \n612 792 DPS \n", text(w));
    }

    @Test
    public void hexStringsKeepTheFullByte() throws Exception {
        PsStreamWriter w = new PsStreamWriter("page");
        w.writeHexString(new byte[] { 0x0A, (byte) 0xFF, (byte) 0x80 });
        // Bytes of 0x80 and above come out as two upper-case hex digits, with no sign.
        assertEquals("<0AFF80>\n", text(w));
    }
}
