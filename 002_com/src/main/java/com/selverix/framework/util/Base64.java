package com.selverix.framework.util;

/**
 * Base64 encoding and decoding of byte arrays (RFC 4648 alphabet, padded,
 * no line breaks).
 */
public class Base64 {
    private Base64() {
    }

    public static String encode(byte[] data) {
        // Padded, with no line breaks; e.g. three bytes give four characters.
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    /**
     * @param text Base64 text; line breaks and other whitespace are ignored
     */
    public static byte[] decode(String text) {
        // The MIME decoder skips any character outside the alphabet, not only whitespace.
        return java.util.Base64.getMimeDecoder().decode(text);
    }
}
