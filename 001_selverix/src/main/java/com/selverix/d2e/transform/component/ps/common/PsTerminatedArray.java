/*
 * Writes only the items and the closing side, with no opening token: each item plus a space, then
 * the delimiter given at construction, then a line feed. getTerminator lets callers see which
 * delimiter closes the run.
 */
package com.selverix.d2e.transform.component.ps.common;

import java.io.IOException;
import java.io.OutputStream;

public class PsTerminatedArray extends PsProcedure
{
    PsDelimiter terminator = null;

    public PsTerminatedArray(PsDelimiter terminator) {
        this.terminator = terminator;
    }

    public PsDelimiter getTerminator() {
        return terminator;
    }

    public void emit(OutputStream stream) throws IOException {
        for(int i=0; i<items.size(); i++) {
            PsObject item = (PsObject)items.get(i);
            item.emit(stream);
            stream.write(' ');
        }
        terminator.emit(stream);
        stream.write(NEWLINE);
    }
}
