package com.selverix.d2e.util.compress;

import com.selverix.d2e.util.ByteArrayRange;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.Arrays;

/**
 * Writes bits into a growable byte buffer, collecting them in a 32 bit word before flushing.
 */
public class BitWriter
{

    DebugContext debugContext = Debug.getDC("com.selverix.d2e.util.compress.BitWriter");

    /**
     * masks with the low n bits set (index n)
     */
    private static final byte[] LOW_BIT_MASKS =
    { (byte) 0x00,// place holder
            (byte) 0x01, (byte) 0x03, (byte) 0x07, (byte) 0x0F, (byte) 0x1F, (byte) 0x3F, (byte) 0x7F,
            (byte) 0xFF };

    /**
     * masks with the low n bits cleared (index n)
     */
    private static final byte[] HIGH_BIT_MASKS =
    { (byte) 0xFF,//
            (byte) 0xFE, (byte) 0xFC, (byte) 0xF8, (byte) 0xF0, (byte) 0xE0, (byte) 0xC0, (byte) 0x80,//
            (byte) 0x00 };//place holder

    /**
     * int masks with the high n bits set (index n) <br>
     * 0x00000000 ==> 0x80000000 ==> 0xC0000000 ==> ...
     */
    private static final int HIGH_MASKS_BY_LENGTH[] =
    {

    0x00000000,

            0x80000000, 0xC0000000, 0xE0000000, 0xF0000000, 0xF8000000, 0xFC000000, 0xFE000000, 0xFF000000,

            0xFF800000, 0xFFC00000, 0xFFE00000, 0xFFF00000, 0xFFF80000, 0xFFFC0000, 0xFFFE0000, 0xFFFF0000,

            0xFFFF8000, 0xFFFFC000, 0xFFFFE000, 0xFFFFF000, 0xFFFFF800, 0xFFFFFC00, 0xFFFFFE00, 0xFFFFFF00,

            0xFFFFFF80, 0xFFFFFFC0, 0xFFFFFFE0, 0xFFFFFFF0, 0xFFFFFFF8, 0xFFFFFFFC, 0xFFFFFFFE, 0xFFFFFFFF

    };

    /**
     * used to hold bits until flushed to the buffer
     */
    private int pendingBits = 0;

    /**
     * number of bits written so far
     */
    private int curBitPos;

    /**
     * byte pos for the current code
     */
    private int bytePos;

    /**
     * bit pos of the current bit in the pending 32 bit word
     */
    private int bitPosInWord;

    /**
     * byte buffer used to hold bits
     */
    private byte[] buffer;

    private int bufferLength;

    // Capacity minus 4 bytes; writing past it makes the buffer grow
    private int growThresholdBits;

    private int capacityBits; // Number of bits the current array can hold.

    /**
     * estimated file size used to allocate initial buffer
     */
    public BitWriter(int allocSize)
    {
        debugContext.entry();

        // minimum buffer size is 1000
        allocSize = Math.max(1000, allocSize);

        if (debugContext.isEnabled(9))
        {
            debugContext.log(9, "Creating BitWriter with allocSize={0}", new Object[] { new Integer(allocSize) });
        }

        // The buffer is never smaller than 1000 bytes; for example allocSize 200 becomes 1000
        // bytes, so capacityBits is 8000.
        buffer = new byte[allocSize];
        bufferLength = allocSize;
        capacityBits = allocSize * 8;

        // Four bytes of headroom are kept because flushPending always stores a whole 32 bit word
        // at bytePos. With 1000 bytes the threshold is 7968 bits.
        growThresholdBits = capacityBits - 4 * 8;
        setBitPos(0);

        debugContext.exit();
    }

    /**
     * Replaces the buffer and sets the current bit position to currentBitPos
     */
    public void setBuffer(byte[] newBuffer, int currentBitPos)
    {
        // The array, capacity, grow threshold and bit position change here, and pending bits that
        // were not flushed are dropped.
        buffer = newBuffer;
        bufferLength = newBuffer.length;
        capacityBits = bufferLength * 8;
        growThresholdBits = capacityBits - 4 * 8;
        curBitPos = currentBitPos;
        bytePos = currentBitPos >> 3;
        bitPosInWord = currentBitPos & 7;
        pendingBits = 0;
    }

    /**
     * returns the current bit position
     */
    public int getCurBitPos()
    {
        return curBitPos;
    }

    /**
     * returns the number of bytes used
     */
    public int getBytesUsed()
    {
        // We round up in case we have a "partial byte" at the end.

        return (curBitPos + 7) / 8;
    }

    /**
     * Retrieve reference to buffer (no cloning done here!)
     */
    public byte[] getBufferReference()
    {
        // Flushing first puts the last partial word into the array. The caller gets the live
        // array, so later writes show up in it.
        flushPending();
        return buffer;
    }

    /**
     * get the size of the buffer
     */
    public int getBufferSize()
    {
        return buffer.length;
    }

    /**
     * Retrieve a clone of the buffer
     */
    public byte[] getBufferClone()
    {
        // Exactly getBytesUsed() bytes are copied; for example 13 bits written gives 2 bytes.
        flushPending();
        int size = getBytesUsed();
        byte[] rc = new byte[size];

        System.arraycopy(buffer, 0, rc, 0, rc.length);

        return rc;
    }

    /**
     * Retrieve a ByteArrayRange for the buffer (no clone)
     */
    public ByteArrayRange getBufferByteArrayRange()
    {
        flushPending();
        int size = getBytesUsed();
        return new ByteArrayRange(buffer, 0, size);
    }

    /**
     * Sets the current bit pos to newPos <br>
     * Sets these variables: <br>
     * . curBitPos <br>
     * . bytePos <br>
     * . bitPosInWord <br>
     */
    private final void setBitPos(int newPos)
    {
        curBitPos = newPos;
        // bytePos is curBitPos / 8, e.g. bit 20 is in byte 2.
        bytePos = curBitPos >> 3;
        bitPosInWord = curBitPos & 15;
    }

    /**
     * writes ones for numBits bits
     */
    public void writeOn(int numBits)
    {
        /*
         * |-----------|-----------|-----------|-----------| 31 ... ... ... ... ... ... ... ... ... ..... 0
         */

        ensureAvailable(numBits);

        // ////////////////////////////////////////////////////////
        // if we're not at the beginning of the a byte
        if (bitPosInWord != 0)
        {
            // Free bits in the pending word; e.g. bitPosInWord 20 leaves 12.
            int bitsLeftInInt = 32 - bitPosInWord;

            // if we don't have enough bits to fill up 'bits'
            if (numBits < bitsLeftInInt)
            {
                // numBits high ones are shifted to the current position; e.g. 3 bits at position 5
                // gives 0xE0000000 >>> 5 = 0x07000000.
                pendingBits |= HIGH_MASKS_BY_LENGTH[numBits] >>> bitPosInWord;
                bitPosInWord += numBits;
                curBitPos += numBits;

                return;
            }
            // write what we can, then fall through
            else
            {
                // The rest of the word is filled with ones and flushed, then the next word starts
                // at bit 0.
                pendingBits |= HIGH_MASKS_BY_LENGTH[bitsLeftInInt] >>> bitPosInWord;
                flushPending();

                bytePos += 4;
                curBitPos += bitsLeftInInt;
                bitPosInWord = 0;

                numBits -= bitsLeftInInt;
            }
        }

        // if we are done, then return
        if (numBits == 0)
            return;

        int bytesToUpdate = numBits / 8;

        if (bytesToUpdate > 0)
        {
            // Whole bytes go straight into the buffer without passing through pendingBits.
            Arrays.fill(buffer, bytePos, bytePos + bytesToUpdate, (byte) 0xFF);

            bytePos += bytesToUpdate;
            curBitPos += bytesToUpdate * 8;
            numBits -= bytesToUpdate * 8;
        }

        // if we are done, then return
        if (numBits == 0)
            return;

        curBitPos += numBits;
        // The remaining 1 to 7 bits start a new pending word that is stored at bytePos.
        bitPosInWord = numBits;

        pendingBits = HIGH_MASKS_BY_LENGTH[numBits];
    }

    /**
     * writes zeros for numBits bits (skips over them)
     */
    public void writeOff(int numBits)
    {
        // Zeros are not stored. Only the positions move, so the skipped bytes must already be zero
        // from allocation or reset().
        ensureAvailable(numBits);

        // ////////////////////////////////////////////////////////
        // if we're not at the beginning of the a byte
        if (bitPosInWord != 0)
        {
            int bitsLeftInInt = 32 - bitPosInWord;

            // if we don't have enough bits to fill up 'bits'
            if (numBits < bitsLeftInInt)
            {
                bitPosInWord += numBits;
                curBitPos += numBits;

                return;
            }
            // write what we can, then fall through
            else
            {
                flushPending();

                bytePos += 4;
                curBitPos += bitsLeftInInt;
                bitPosInWord = 0;

                numBits -= bitsLeftInInt;
            }
        }

        // if we are done, then return
        if (numBits == 0)
            return;

        int bytesToUpdate = numBits / 8;

        if (bytesToUpdate > 0)
        {
            bytePos += bytesToUpdate;
            curBitPos += bytesToUpdate * 8;
            numBits -= bytesToUpdate * 8;
        }

        // if we are done, then return
        if (numBits == 0)
            return;

        curBitPos += numBits;
        bitPosInWord = numBits;
    }

    /**
     * Write the high numBits of 'bits' to the buffer. <br>
     * numBits can be up to 32 in length
     */
    public void write(int bits, int numBits)
    {
        int bitInInt = bitPosInWord;

        int bitsLeftInInt = 32 - bitInInt;

        // bits is left aligned and ORed in unmasked, so every bit below the top numBits must be
        // zero. The shift places the new bits after the ones already pending.
        pendingBits |= bits >>> bitInInt;

        // if we don't have enough bits to fill up 'bits'
        if (numBits < bitsLeftInInt)
        {
            bitPosInWord += numBits;
            curBitPos += numBits;

            return;
        }

        ensureAvailable(numBits);

        flushPending();
        bytePos += 4;

        curBitPos += bitsLeftInInt;
        if (numBits == bitsLeftInInt)
        {
            bitPosInWord = 0;
            return;
        }

        bitPosInWord = numBits - bitsLeftInInt;
        curBitPos += bitPosInWord;

        // The bits that did not fit move to the top of the next word. For example, with 8 bits
        // left and numBits 12, the last 4 of the 12 bits start the new word.
        pendingBits = bits << bitsLeftInInt;
    }

    /**
     * Write the high numBits of 'bitsIn' to the buffer.
     */
    public void writeShort(short bitsIn, int numBits)
    {
        // the short is viewed as the top half of an int
        write(bitsIn << 16, numBits);
    }

    /**
     * Write the pending bits to the byte buffer
     */
    private void flushPending()
    {
        // write only if something to write
        if (pendingBits == 0)
            return;

        // A zero word is skipped, so the four bytes at bytePos keep whatever they already hold.
        int pos = bytePos;
        int bits = pendingBits;

        byte[] buf = buffer;

        // The word is stored big endian, so the first bit written is the high bit of buf[pos].
        buf[pos] |= (byte) (bits >>> 24);
        buf[pos + 1] |= (byte) (bits >>> 16);
        buf[pos + 2] |= (byte) (bits >>> 8);
        buf[pos + 3] |= (byte) (bits & 0xff);

        pendingBits = 0;
    }

    /**
     * Write bitcode to the buffer
     */
    public void writeFromBitcode(Bitcode bitcode)
    {
        write(bitcode.m_code, bitcode.m_bitLength);
    }

    /**
     * reset this object to its initial state
     */
    public void reset()
    {
        // zero out the used part of the buffer
        if(getBytesUsed() > 0)
        Arrays.fill(buffer, 0, getBytesUsed(), (byte) 0x00);

        // reset the buffer size
        bufferLength = buffer.length;
        // Only the used bytes are cleared, and the array keeps any size it grew to. Bits skipped
        // by writeOff later read back as zero.
        capacityBits = bufferLength * 8;
        growThresholdBits = capacityBits - 4 * 8;

        setBitPos(0);

        pendingBits = 0;
    }

    /**
     * Make sure that we can support 'numBits' more bits. Resize if necessary.
     */
    public void ensureAvailable(int numBits)
    {
        // The buffer grows when the write would pass the threshold. It normally doubles, e.g. 1000
        // bytes to 2000, unless more is needed.
        if (curBitPos + numBits > growThresholdBits)
        {
            int bytesNeeded = (numBits + curBitPos + 7) / 8 + 4;
            if (bytesNeeded > buffer.length * 2)
                bytesNeeded = (numBits + curBitPos + 7) / 8 + 4;
            else
                bytesNeeded = buffer.length * 2;

            byte[] temp = new byte[bytesNeeded];

            // Copy the old data into the new buffer
            System.arraycopy(buffer, 0, temp, 0, getBytesUsed());
            // Only getBytesUsed() bytes are copied; the rest of the new array is zero.
            buffer = temp;
            capacityBits = buffer.length * 8;

            growThresholdBits = capacityBits - 4 * 8;
        }
    }
}
