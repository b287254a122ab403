package com.selverix.d2e.util.compress;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * A code of up to 32 bits, kept left aligned in an int together with its mask.
 */
public class Bitcode
{
    DebugContext debugContext = Debug.getDC("com.selverix.d2e.util.compress.Bitcode");

    public static final int MASKS_FOR_EACH_LENGTH[] =
    {

    0x80000000, 0xC0000000, 0xE0000000, 0xF0000000, 0xF8000000, 0xFC000000, 0xFE000000, 0xFF000000,

            0xFF800000, 0xFFC00000, 0xFFE00000, 0xFFF00000, 0xFFF80000, 0xFFFC0000, 0xFFFE0000, 0xFFFF0000,

            0xFFFF8000, 0xFFFFC000, 0xFFFFE000, 0xFFFFF000, 0xFFFFF800, 0xFFFFFC00, 0xFFFFFE00, 0xFFFFFF00,

            0xFFFFFF80, 0xFFFFFFC0, 0xFFFFFFE0, 0xFFFFFFF0, 0xFFFFFFF8, 0xFFFFFFFC, 0xFFFFFFFE, 0xFFFFFFFF

    };

    public final int m_code;

    public final int m_mask;

    public final int m_bitLength;

    private final int mode;

    public Bitcode(short code, int bitLength, int mode)
    {
        debugContext.entry();

        // bitLength must be 1 to 32; index bitLength - 1 picks the mask, and 0 throws
        // ArrayIndexOutOfBoundsException.
        m_mask = MASKS_FOR_EACH_LENGTH[bitLength - 1];
        // The short holds the code left aligned in 16 bits; shifting it by 16 moves it into the
        // high bits the mask keeps, e.g. bitLength 4 and code 0x7000 give m_code 0x70000000.
        m_code = (code << 16) & m_mask;
        m_bitLength = bitLength;
        this.mode = mode;

        debugContext.exit();
    }

    /**
     * returns true if the masked bits of 'testValue' equal this code
     */
    public boolean doesCodeMatch(int testValue)
    {
        return (testValue & m_mask) == m_code;
    }

    /**
     * find 'testValue' in list of bitcodes; return the first matching bitcode, null otherwise
     */
    public Bitcode Search(Bitcode[] bitcodes, int testValue)
    {
        final int count = bitcodes.length;
        Bitcode rc = null;

        for (int i = 0; i < count; i++)
        {
            // The first match is returned, so the order of the array decides which of overlapping
            // codes wins. Search reads only its arguments, not this instance.
            if ((testValue & bitcodes[i].m_mask) == bitcodes[i].m_code)
            {
                rc = bitcodes[i];
                break;
            }
        }

        return rc;
    }
}
