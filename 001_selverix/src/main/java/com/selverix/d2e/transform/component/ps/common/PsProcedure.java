/*
 * Writes its list items as an executable PostScript procedure: an opening brace, each item
 * followed by a space, then a closing brace with no trailing space.
 */
package com.selverix.d2e.transform.component.ps.common;

import java.io.IOException;
import java.io.OutputStream;

public class PsProcedure extends PsArray
{
    public PsProcedure() {
    }

    public PsProcedure(int i) {
        super(i);
    }

    public void emit(OutputStream stream) throws IOException {
        stream.write('{');
        for(int i=0; i<items.size(); i++) {
            PsObject item = (PsObject)items.get(i);
            item.emit(stream);
            stream.write(' ');
        }
        stream.write('}');
    }
}
