/*
 * Single shared object that writes the PostScript null token with no trailing space, so callers
 * such as PsArray add their own separator.
 */
package com.selverix.d2e.transform.component.ps.common;

import java.io.IOException;
import java.io.OutputStream;

public class PsNull implements PsObject
{
    static PsNull INSTANCE = new PsNull();

    private PsNull() {
    }

    public static PsNull getInstance() {
        return INSTANCE;
    }

    public void emit(OutputStream stream) throws IOException {
        stream.write("null".getBytes());
    }
}
