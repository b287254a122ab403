/*
 * Identity encoder: filter returns the same bytes, getKey gives no name, and createDefault yields
 * a new PDF null.
 */
package com.selverix.d2e.transform.component.pdf.common;

import java.io.IOException;

public class PdfEncoder {
    public byte[] filter(byte[] bytes) throws IOException {
        return bytes;
    }

    public PdfName getKey() {
        return null;
    }

    public PdfObject createDefault() {
        return new PdfNull();
    }
}
