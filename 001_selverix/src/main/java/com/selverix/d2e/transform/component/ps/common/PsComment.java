/*
 * Writes a PostScript comment line: a percent sign, the raw bytes, then a line feed; a line feed
 * inside the bytes would end the comment early.
 */
package com.selverix.d2e.transform.component.ps.common;

import java.io.IOException;
import java.io.OutputStream;

public class PsComment implements PsObject
{
    byte[] data;

    public PsComment(byte[] bytes) {
        this.data = bytes;
    }

    public void emit(OutputStream stream) throws IOException {
        stream.write('%');
        stream.write(data);
        stream.write(NEWLINE);
    }
}
