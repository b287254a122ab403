package com.selverix.d2e.util.debug;

import com.selverix.d2e.util.translate.Translate;

/**
 * Single byte EBCDIC to ASCII translation for dumps.
 */
public class AsciiEbcdic
{
    /**
     * @return the ASCII (ISO-8859-1) character value of an EBCDIC byte, 0 to 255
     */
    public static int ebcdicToAscii(byte b)
    {
        // Masking with 0xff turns negative bytes into the indexes 128 to 255.
        return Translate.E2A.getCharAt(b & 0xff);
    }
}
