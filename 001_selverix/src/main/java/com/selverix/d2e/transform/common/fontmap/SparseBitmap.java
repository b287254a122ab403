/*
 * Stores one flag per 16-bit code point in up to 256 banks of 256 booleans, each allocated only
 * when a bit is first set. Code point 0x1234 lives in bank 0x12 at slot 0x34, and bits above 16
 * are masked away.
 */
package com.selverix.d2e.transform.common.fontmap;

public class SparseBitmap
{
    public void setBit(int cp, boolean enabled)
    {
        int bankNum = (cp & 0xff00) >> 8;
        boolean bank[] = this.blocks[bankNum];

        if  (bank != null)
            bank[cp & 0xff] = enabled;
        else
        if  (enabled == true)
        {
            bank = new boolean[256];
            bank[cp & 0xff] = enabled;
            this.blocks[bankNum] = bank;
        }
    }

    public boolean getBit(int cp)
    {
        boolean result = false;
        boolean block[] = this.blocks[(cp & 0xff00) >> 8];
        if  (block != null)
            result = block[cp & 0xff];
        return result;
    }

    private boolean blocks[][] = new boolean[256][];
}
