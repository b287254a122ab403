/*
 * Subclass of D2eByteArrayOutputStream that adds no behavior: both constructors pass description
 * and buffer size straight to the parent, so it encodes exactly as the parent does.
 */
package com.selverix.d2e.util;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Pass-through variant of D2eByteArrayOutputStream.
 */
public class D2eByteArrayOutputStreamPasthru extends D2eByteArrayOutputStream {

    private static final DebugContext debugContext2 =
            Debug.getDC("com.selverix.d2e.util.D2eByteArrayOutputStreamPassthru");

    public D2eByteArrayOutputStreamPasthru(String description) {
        super(description);
    }

    public D2eByteArrayOutputStreamPasthru(String description, int bufferSize) {
        super(description, bufferSize);
    }
}
