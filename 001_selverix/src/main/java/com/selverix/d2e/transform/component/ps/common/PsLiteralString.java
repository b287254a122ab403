/*
 * Base for the string forms. It stores raw bytes and writes them inside parentheses unchanged, so
 * any parentheses or backslashes must be escaped before setBytes; getBytes returns the stored
 * array itself.
 */
package com.selverix.d2e.transform.component.ps.common;

import java.io.IOException;
import java.io.OutputStream;

public class PsLiteralString implements PsObject {
    protected byte[] bytes;

    public PsLiteralString() {
    }

    public PsLiteralString(byte[] bytes) {
        setBytes(bytes);
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void emit(OutputStream stream) throws IOException {
        stream.write('(');
        stream.write(bytes);
        stream.write(')');
    }


    public byte[] getBytes() {
        return bytes;
    }
}
