/*
 * Writes a string in ASCII85 form by wrapping the stored bytes in the <~ and ~> delimiters; the
 * bytes are written unchanged, so they must already be ASCII85-encoded.
 */
package com.selverix.d2e.transform.component.ps.common;

import java.io.IOException;
import java.io.OutputStream;

public class PsAscii85String extends PsLiteralString
{
    static final byte[] PREFIX = "<~".getBytes();
    static final byte[] SUFFIX = "~>".getBytes();

    public PsAscii85String() {
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void emit(OutputStream stream) throws IOException {
        stream.write(PREFIX);
        stream.write(bytes);
        stream.write(SUFFIX);
    }

}
