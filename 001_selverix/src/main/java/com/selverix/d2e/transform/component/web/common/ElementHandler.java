package com.selverix.d2e.transform.component.web.common;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Turns one kind of page element into HTML and hands the markup gathered since the last call to
 * the page.
 */
public interface ElementHandler
{
    /**
     * Each call writes only the markup gathered since the previous call.
     */
    public void writeTo(OutputStream out)
        throws IOException;
}
