package com.selverix.d2e.util.compress;

/**
 * Reads bits, high bit of each byte first, from a range of a byte array; the counterpart of
 * BitWriter. Bit positions count from the start of the range. Bits read past the end are 0.
 */
public class BitReader
{
    private byte[] buffer;

    /** index of the range's first byte */
    private int offset;

    /** number of bits in the range */
    private int maxBitPos;

    /** bit position of the next bit to read */
    private int curBitPos;

    public BitReader(byte[] buffer, int offset, int length)
    {
        this.buffer = buffer;
        this.offset = offset;
        this.maxBitPos = length * 8;
        this.curBitPos = 0;
    }

    public byte[] getBuffer()
    {
        return buffer;
    }

    public int getCurBitPos()
    {
        return curBitPos;
    }

    public void setCurBitPos(int curBitPos)
    {
        // Not checked against the range; positions past the end simply read as 0 bits.
        this.curBitPos = curBitPos;
    }

    public int getMaxBitPos()
    {
        return maxBitPos;
    }

    public void incrementBitPos(int numBits)
    {
        curBitPos += numBits;
    }

    /**
     * @return the bit at a position, 0 past the end
     */
    private int bitAt(int bitPos)
    {
        if (bitPos < 0 || bitPos >= maxBitPos)
        {
            return 0;
        }
        return (buffer[offset + (bitPos >> 3)] >> (7 - (bitPos & 7))) & 1;
    }

    /**
     * Reads the next numBits (up to 32) bits without moving on. They are returned left aligned,
     * the first bit in the top bit of the int, all lower bits 0: the form BitWriter.write takes.
     */
    public int read(int numBits)
    {
        int bits = 0;
        int pos = curBitPos;
        // whole bytes where the position is byte aligned, single bits elsewhere
        for (int n = 0; n < numBits; )
        {
            // For read(12) at bit 0: one whole byte fills bits 31 to 24, then four single bits
            // fill bits 23 to 20.
            if ((pos & 7) == 0 && numBits - n >= 8 && pos + 8 <= maxBitPos)
            {
                bits |= (buffer[offset + (pos >> 3)] & 0xff) << (24 - n);
                n += 8;
                pos += 8;
            }
            else
            {
                // With numBits 0 nothing is read and 0 is returned.
                bits |= bitAt(pos) << (31 - n);
                n++;
                pos++;
            }
        }
        return bits;
    }

    /**
     * Reads the next numBits (up to 32) bits, left aligned as read does, and moves past them.
     */
    public int readAndInc(int numBits)
    {
        int bits = read(numBits);
        curBitPos += numBits;
        return bits;
    }

    /**
     * Moves past the run of 0 bits at the position.
     *
     * @return its length
     */
    public int findZeroRun()
    {
        return findRun(0);
    }

    /**
     * Moves past the run of 1 bits at the position.
     *
     * @return its length
     */
    public int findOneRun()
    {
        return findRun(1);
    }

    private int findRun(int bit)
    {
        int start = curBitPos;
        // A run stops at the range's end; the result is 0 when the bit at the position differs.
        while (curBitPos < maxBitPos)
        {
            int pos = offset + (curBitPos >> 3);
            // a whole byte of the bit at a byte boundary is passed at once
            if ((curBitPos & 7) == 0 && curBitPos + 8 <= maxBitPos && (buffer[pos] & 0xff) == (bit == 0 ? 0 : 0xff))
            {
                curBitPos += 8;
            }
            else if (bitAt(curBitPos) == bit)
            {
                curBitPos++;
            }
            else
            {
                break;
            }
        }
        return curBitPos - start;
    }

    /**
     * Describes the next numBits bits (a row of pixels, 0 white and 1 black) in the changeling.
     * Runs alternate white and black and start with a white run, which may be empty: for run i,
     * m_countArray[i] is its length and m_isOn[i] whether its bits are 1; m_numChanges is the
     * number of runs. For each change of color, m_pos holds its pixel position counted from 1 and
     * m_color the new color; two entries at numBits + 1 close the list. With bytesPerRow above 0
     * the position moves on to the next row, bytesPerRow bytes on; with 0 it stays.
     */
    public void updateChangeling(int numBits, Changeling changeling, int bytesPerRow)
    {
        // For numBits 4 and bits 0011: counts 2 and 2, m_numChanges 2, m_pos[0] 3 with color 1,
        // then closing pairs (5, 0) and (5, 1). Alternating bits give numBits + 1 runs, so
        // m_countArray needs numBits + 1 entries and m_pos numBits + 2.
        int start = curBitPos;
        int end = start + numBits;
        int run = 0;
        int color = 0;
        int pos = start;
        while (pos < end)
        {
            int runStart = pos;
            while (pos < end && bitAt(pos) == color)
            {
                pos++;
            }
            changeling.m_countArray[run] = pos - runStart;
            changeling.m_isOn[run] = (color == 1);
            if (run > 0)
            {
                changeling.m_pos[run - 1] = runStart - start + 1;
                changeling.m_color[run - 1] = color;
            }
            run++;
            color = 1 - color;
        }
        if (run == 0)
        {
            // an empty row is one empty white run
            changeling.m_countArray[0] = 0;
            changeling.m_isOn[0] = false;
            run = 1;
            color = 1;
        }
        changeling.m_numChanges = run;
        // the closing entries: the next changes would be at the row end
        changeling.m_pos[run - 1] = numBits + 1;
        changeling.m_color[run - 1] = color;
        changeling.m_pos[run] = numBits + 1;
        changeling.m_color[run] = 1 - color;
        if (bytesPerRow > 0)
        {
            // The run loop uses a local pos, so curBitPos moves only here.
            curBitPos = start + bytesPerRow * 8;
        }
    }
}
