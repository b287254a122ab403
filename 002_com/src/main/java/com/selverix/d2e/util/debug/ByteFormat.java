package com.selverix.d2e.util.debug;

/**
 * Hex formatting of bytes for dumps.
 */
public class ByteFormat
{
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * @return the byte as two upper case hex digits
     */
    public static String toHexString(byte b)
    {
        // The masks keep both indexes within 0 to 15 for negative bytes, so (byte) 0xA5 gives
        // "A5".
        return new String(new char[] { HEX[(b >> 4) & 0x0f], HEX[b & 0x0f] });
    }
}
