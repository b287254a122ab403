package com.selverix.d2e.util.compress;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class PackbitsTest
{
    /** A -128 header is a no-op: the byte after it is the next header. */
    @Test
    public void noOpHeaderIsSkippedAlone() throws Exception
    {
        byte[] packed = { -128, 1, 'A', 'B', -2, 'C' };
        BitWriter out = new BitWriter(100);
        new Packbits().decompress(new BitReader(packed, 0, packed.length), out, 40, 1, 5, null);
        assertArrayEquals(new byte[] { 'A', 'B', 'C', 'C', 'C' }, out.getBufferClone());
    }
}
