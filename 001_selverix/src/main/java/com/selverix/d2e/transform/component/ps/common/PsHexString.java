/*
 * Writes a hexadecimal string by wrapping the stored bytes in angle brackets with no conversion,
 * so callers must supply bytes that are already hex digits.
 */
package com.selverix.d2e.transform.component.ps.common;

import java.io.IOException;
import java.io.OutputStream;

public class PsHexString extends PsLiteralString
{
    public PsHexString() {
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void emit(OutputStream stream) throws IOException {
        stream.write('<');
        stream.write(bytes);
        stream.write('>');
    }

}
