/*
 * Represents a PostScript boolean through two shared instances handed out by valueOf, and writes
 * true or false followed by a space.
 */
package com.selverix.d2e.transform.component.ps.common;

import java.io.IOException;
import java.io.OutputStream;

public class PsBoolean implements PsObject
{
    static PsBoolean TRUE = new PsBoolean(true);
    static PsBoolean FALSE = new PsBoolean(false);

    static byte[] TRUE_BYTES = "true".getBytes();
    static byte[] FALSE_BYTES = "false".getBytes();

    boolean value = false;

    /**
     * Private, so valueOf is the only source and callers can compare instances by identity.
     */
    private PsBoolean(final boolean b) {
        this.value = b;
    }

    public static PsBoolean valueOf(final boolean b) {
        return b ? TRUE : FALSE;
    }

    public void emit(OutputStream stream) throws IOException {
        stream.write(value ? TRUE_BYTES : FALSE_BYTES);
        stream.write(' ');
    }

}
