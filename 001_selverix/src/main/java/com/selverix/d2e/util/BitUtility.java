package com.selverix.d2e.util;

/**
 * Bit operations on single bytes. Bits are numbered from the least significant one, starting at 1.
 */
public class BitUtility {

    /** Returns the byte with bit number <code>bit</code> (1 = least significant) set. */
    public static byte turnLsbBitOn(byte b, int bit) {
        // bit runs 1 to 8. turnLsbBitOn(0, 3) is 4, and bit 8 gives 0x80, which is negative as a
        // byte.
        return (byte) (b | (1 << (bit - 1)));
    }

    /** Tells whether bit number <code>bit</code> (1 = least significant) is set. */
    public static boolean isLsbBitOn(byte b, int bit) {
        return (b & (1 << (bit - 1))) != 0;
    }

    /** Reverses the bit order of a byte: the fill order 2 of TIFF to fill order 1 and back. */
    public static byte reverse(byte b) {
        // & 0xFF keeps sign bits out of the reverse. 0x01 reverses to 0x80000000, and >>> 24
        // brings that down to 0x80.
        return (byte) (Integer.reverse(b & 0xFF) >>> 24);
    }
}
