package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.UnsupportedEncodingException;

/**
 * This is the most convenient way of handling any string
 * that can have characters outside of the ASCII range of chars 1-127
 * This class takes care of handling the UTF16BE or UnicodeBig
 * encoding that is commonly used for PDF non-ascii strings
 */
public class TextString
        extends PdfString {
    private static final DebugContext debug = Debug.getDC(
            "com.selverix.d2e.transform.component.pdf.common.ax");
    private final String encoding = "UTF-16BE";

    /**
     * Create an object of this class from a Java String
     * String will be handled with the UTF16BE encoding
     * @param value String
     */
    public TextString(String value) {
        debug.entry();
        setText(value);
        debug.exit();
    }

    /**
     * Encapsulate a String that is already utf16be encoded
     * @param bytes byte[]
     */
    public TextString(byte[] bytes) {
        // The bytes are stored as given, with no check that they really are UTF-16BE.
        this.setBytes(bytes);
    }

    public void setText(String text) {
        try {
            // Converting with "UTF-16BE" writes no byte order mark, so the bytes hold only the
            // two-byte big-endian code units; a null text fails here with a NullPointerException.
            this.setBytes(text.getBytes("UTF-16BE"));
        } catch (UnsupportedEncodingException uee) {
            // Every Java runtime must support UTF-16BE, so this checked exception is wrapped
            // rather than passed on to callers.
            throw new SelverixRuntimeException(uee, "");
        }
    }

}
