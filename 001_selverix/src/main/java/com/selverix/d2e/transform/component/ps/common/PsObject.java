/*
 * Contract for PostScript values: emit writes the value's source text to the stream, and NEWLINE
 * is the line feed byte used to end lines.
 */
package com.selverix.d2e.transform.component.ps.common;

import java.io.IOException;
import java.io.OutputStream;

public interface PsObject
{
    int NEWLINE = 0x0a;

    void emit(OutputStream stream) throws IOException;
}
