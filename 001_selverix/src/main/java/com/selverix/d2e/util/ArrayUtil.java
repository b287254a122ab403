package com.selverix.d2e.util;

/**
 * Conversions between array types.
 */
public class ArrayUtil {

    /** Each byte as a signed int. */
    public static int[] convertBytesToInts(byte[] bytes) {
        int[] ints = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Sign-extends, so byte 0xFF becomes -1.
            ints[i] = bytes[i];
        }
        return ints;
    }

    /** Each byte as an int from 0 to 255. */
    public static int[] convertBytesToUnsignedInts(byte[] bytes) {
        int[] ints = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Masks off the sign, so byte 0xFF becomes 255.
            ints[i] = bytes[i] & 0xFF;
        }
        return ints;
    }
}
