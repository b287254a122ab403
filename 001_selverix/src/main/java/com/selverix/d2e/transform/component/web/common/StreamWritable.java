package com.selverix.d2e.transform.component.web.common;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This interface provides a standard mechanism for writing stream-based
 * data to an output stream.
 */
public interface StreamWritable
{
    /**
     * Implementations may build their content lazily on the first call, so the first write can do
     * more work than later ones.
     */
    public void write(OutputStream stream)
        throws IOException;
}
