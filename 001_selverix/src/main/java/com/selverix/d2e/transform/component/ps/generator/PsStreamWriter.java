/*
 * Builds PostScript text in an in-memory byte buffer. Numbers are written as ASCII, with PRECISION
 * decimal places for doubles and none for the int arrays. Names get a leading slash, byte data is
 * written as hex digits or between ASCII85 delimiters, and text to show is escaped for a
 * PostScript string. Many writers end a token with a space so the next token can follow directly.
 * The finished buffer goes out through writeTo to an OutputStream or through copyTo into another
 * writer.
 */
package com.selverix.d2e.transform.component.ps.generator;

import com.selverix.d2e.transform.component.ps.common.PsOperator;
import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.OutputStream;

public class PsStreamWriter {
    static private final DebugContext dc =
        Debug.getDC("com.selverix.d2e.transform.component.ps.generator.kc");
    protected D2eByteArrayOutputStream out;

    private static final int PRECISION = 3;

    public static final byte NEWLINE = '\n';
    public static final byte SPACE = ' ';
    public static final byte SLASH = '/';
    public static final byte LEFT_BRACKET = '[';
    public static final byte RIGHT_BRACKET = ']';
    public static final byte LESS_THAN = '<';
    public static final byte GREATER_THAN = '>';
    /**
     * writeAscii85 only puts these delimiters and a newline around the bytes it is given and does
     * not encode them, so callers pass data already in ASCII85 form.
     */
    public static final byte START_ASCII85[] = { LESS_THAN, '~' };
    public static final byte END_ASCII85[] = { '~', GREATER_THAN };

    private static final byte HEX_DIGITS[] = {
        '0', '1', '2', '3', '4',
        '5', '6', '7', '8', '9',
        'A', 'B', 'C', 'D', 'E', 'F' };
    private StringBuffer escapeBuffer = new StringBuffer();

    public PsStreamWriter(String name) {
        dc.entry();
        this.out = new D2eByteArrayOutputStream(name);
        dc.exit();
    }

    public PsStreamWriter(String name, int bufferSize) {
        dc.entry();
        this.out = new D2eByteArrayOutputStream(name, bufferSize);
        dc.exit();
    }

    public void writeByte(byte b) {
        this.out.write(b);
    }

    public void writeBytes(byte[] bytes) {
        this.out.write(bytes, 0, bytes.length);
    }

    public void writeBytes(byte[] bytes, int start,
                   int count) {
        this.out.write(bytes, start, count);
    }

    public void writeAscii85(byte bytes[], int start, int count) {
        out.write(START_ASCII85, 0, START_ASCII85.length);
        out.write(bytes, start, count);
        out.write(END_ASCII85, 0, END_ASCII85.length);
        out.write(NEWLINE);
    }

    /**
     * Each value is followed by a space, then come the operator's own text, a space and a newline;
     * values 1 and 2 give "1 2 " and then the operator line ending.
     */
    public void writeIntArray(int[] values, PsOperator operator) {
        for (int i = 0; i < values.length; i++) {
            this.out.writeAsciiReal(values[i], 0);
            this.out.write(SPACE);
        }
        writeOperator(operator);
        this.out.write(NEWLINE);
    }

    public void writeDoubleArray(double[] values, PsOperator operator) {
        for (int i = 0; i < values.length; i++) {
            this.out.writeAsciiReal(values[i], PRECISION);
            this.out.write(SPACE);
        }
        writeOperator(operator);
        this.out.write(NEWLINE);
    }

    /**
     * Like the operator forms above, but these stop after the last value's space and leave the
     * line open for more tokens.
     */
    public void writeIntArray(int[] values) {
        for (int i = 0; i < values.length; i++) {
            this.out.writeAsciiReal(values[i], 0);
            this.out.write(SPACE);
        }
    }

    public void writeDoubleArray(double[] values) {
        for (int i = 0; i < values.length; i++) {
            this.out.writeAsciiReal(values[i], PRECISION);
            this.out.write(SPACE);
        }
    }

    public void writeHex(byte bytes[]) {
        writeHex(bytes, 0, bytes.length);
    }

    public void writeHex(byte bytes[], int start, int count) {
        for (int i = start; i < start + count; i++) {
            // The byte is sign-extended before the shift, so the & 0x0f mask is needed to keep
            // only the high nibble; byte 0xA7 gives 'A' then '7'.
            this.out.write(HEX_DIGITS[(bytes[i] >>> 4) & 0x0f]);
            this.out.write(HEX_DIGITS[bytes[i] & 0x0f]);
        }
    }

    public void writeHexString(byte bytes[]) {
        writeHexString(bytes, 0, bytes.length);
    }

    /**
     * Wraps the hex digits in angle brackets as a PostScript hex string and ends the line.
     */
    public void writeHexString(byte bytes[], int start, int count) {
        this.out.write(LESS_THAN);
        writeHex(bytes, start, count);
        this.out.write(GREATER_THAN);
        this.out.write(NEWLINE);
    }

    public void writeLine(String s) {
        this.out.writeAsciiString(s);
        this.out.write(NEWLINE);
    }

    public void writeString(String s) {
        writeString(s, false);
    }

    public void writeString(String s, boolean addNewline) {
        this.out.writeAsciiString(s);
        if (addNewline) {
            this.out.write(NEWLINE);
        }
    }

    public void writeReal(int value, int precision) {
        this.out.writeAsciiReal(value, precision);
    }

    public void writeInt(int value) {
        this.out.writeAsciiReal(value);
    }


    public void writeFloat(float value, int precision) {
        this.out.writeAsciiReal(value, precision);
    }

    public void writeDouble(double value, int precision) {
        this.out.writeAsciiReal(value, precision);
    }

    public void writeArray(double[] value) {
        writeArray(value, null, true);
    }

    public void writeArray(double[] value, PsOperator operator) {
        writeArray(value, operator, true);
    }

    /**
     * Values are separated by spaces inside the brackets and use PRECISION decimals. A space
     * always follows the closing bracket, whether or not an operator comes next.
     */
    public void writeArray(double[] value, PsOperator operator, boolean addNewline) {
        this.out.write(LEFT_BRACKET);
        for (int i = 0; i < value.length; i++) {
            if (i > 0) {
                this.out.write(SPACE);
            }
            this.out.writeAsciiReal(value[i], PRECISION);
        }
        this.out.write(RIGHT_BRACKET);
        this.out.write(SPACE);

        if (operator != null) {
            writeOperator(operator);
        }
        if (addNewline) {
            this.out.write(NEWLINE);
        }
    }

    /**
     * The bytes come from the platform default charset, and the trailing space separates the name
     * from the next token.
     */
    public void writeName(String value) {
        byte[] bytes = value.getBytes();
        this.out.write(SLASH);
        this.out.write(bytes, 0, bytes.length);
        this.out.write(SPACE);
    }

    /**
     * The operator writes its own text through this writer, and a space is added after it.
     */
    public void writeOperator(PsOperator operator) {
        operator.appendTo(this);
        this.out.write(SPACE);
    }

    /**
     * Escapes each parenthesis and backslash by inserting a backslash before it, then moves i past
     * the original character so that it is not escaped again; a(b becomes a\(b. The output is x,
     * y, " M (", the text and ") S".
     */
    public void writeShowText(double x, double y, String text) {
        // escapeBuffer is reused across calls, so it is cleared first.
        escapeBuffer.setLength(0);
        escapeBuffer.append(text);
        for (int i = 0; i < escapeBuffer.length(); i++) {
            char c = escapeBuffer.charAt(i);
            if (c == '(' || c == ')' || c == '\\') {
                escapeBuffer.insert(i, '\\');
                i++;
            }
        }
        this.out.writeAsciiReal(x, PRECISION);
        this.out.write(SPACE);
        this.out.writeAsciiReal(y, PRECISION);
        this.out.writeAsciiString(" M (");
        this.out.writeAsciiString(escapeBuffer.toString());
        this.out.writeAsciiString(") S");
        this.out.write(NEWLINE);
    }

    public void writeSpace() {
        this.out.write(SPACE);
    }

    public void writeNewline() {
        this.out.write(NEWLINE);
    }

    public void writeTo(OutputStream out) throws IOException {
        this.out.writeTo(out);
    }

    /**
     * Appends the bytes this writer holds so far to the other writer.
     */
    public void copyTo(PsStreamWriter writer) {
        writer.writeBytes(this.out.toByteArray());
    }
}
