/*
 * Contract for output that is written once and then rewritten in place: setOffset records where it
 * starts, and writeSigned rewrites it given an end position.
 */
package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.util.D2eByteArrayOutputStream;

import java.io.IOException;

public interface SignableDocument
{

    public abstract void setOffset(long l);

    public abstract void writeSigned(D2eByteArrayOutputStream d2eBAOS, D2EOutputStream d2eos, long l)
        throws IOException;
}
