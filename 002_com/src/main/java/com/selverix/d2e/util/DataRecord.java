package com.selverix.d2e.util;

import com.selverix.d2e.util.translate.Translate;

/**
 * A read cursor over a record held in a byte array. All offsets given to the get methods are
 * relative to the current position, which moves with setPosition and incrementPosition; the
 * bytes left are those from the position to the end of the record. Mvs values are big-endian,
 * Intel values little-endian.
 */
public class DataRecord
{
    /** The characters of a Radix40 field, by value. */
    private static final String RADIX40_ALPHABET = " ABCDEFGHIJKLMNOPQRSTUVWXYZ$. 0123456789";

    /** The array holding the record. */
    protected byte[] data;

    /** Where the record starts in data. */
    protected int dataStart;

    /** The record's length. */
    protected int dataLength;

    /** The current position, relative to the record start. */
    protected int position;

    public DataRecord()
    {
        // An empty record: getBytesLeft is 0 and any get throws ArrayIndexOutOfBoundsException.
        this(new byte[0], 0, 0);
    }

    public DataRecord(byte[] bytes, int start, int length)
    {
        setBytes(bytes, start, length);
    }

    /**
     * Points the record at new bytes (not copied) and moves the position to its start.
     */
    public void setBytes(byte[] bytes, int start, int length)
    {
        // The array is shared, so later writes to it through other references show in this record.
        this.data = bytes;
        this.dataStart = start;
        this.dataLength = length;
        this.position = 0;
    }

    public int getPosition()
    {
        return position;
    }

    /**
     * @param position the new position from the record start
     */
    public void setPosition(int position)
    {
        this.position = position;
    }

    public void incrementPosition(int amount)
    {
        this.position += amount;
    }

    /**
     * Moves the position up to the next multiple of the boundary, unless it is on one.
     */
    public void alignPosition(int boundary)
    {
        // For position 5 and boundary 4, rest is 1 and the position moves to 8; a boundary of 0
        // throws ArithmeticException.
        int rest = position % boundary;
        if (rest != 0)
        {
            position += boundary - rest;
        }
    }

    public int getBytesLeft()
    {
        // Negative once the position has moved past the record's end.
        return dataLength - position;
    }

    /**
     * @return the record's whole length
     */
    public int getBufferLength()
    {
        return dataLength;
    }

    /**
     * Cuts (or widens) the record to the given length.
     */
    public void setBufferLength(int length)
    {
        // Only the length changes; the start and the position stay where they are.
        this.dataLength = length;
    }

    /**
     * @return the index in the backing array of an offset from the position
     */
    private int index(int offset)
    {
        // Offsets are not checked against the record length; only the array's own bounds stop a
        // read.
        return dataStart + position + offset;
    }

    public static int unsignedByteAsInt(byte b)
    {
        return b & 0xff;
    }

    public int getUByte(int offset)
    {
        return data[index(offset)] & 0xff;
    }

    public int getSByte(int offset)
    {
        return data[index(offset)];
    }

    public int getMvsUInt2(int offset)
    {
        int i = index(offset);
        return ((data[i] & 0xff) << 8) | (data[i + 1] & 0xff);
    }

    public int getMvsSInt2(int offset)
    {
        // The cast sign-extends bit 15, so bytes FF FE read as -2.
        return (short) getMvsUInt2(offset);
    }

    public int getMvsUInt3(int offset)
    {
        int i = index(offset);
        return ((data[i] & 0xff) << 16) | ((data[i + 1] & 0xff) << 8) | (data[i + 2] & 0xff);
    }

    public int getMvsSInt3(int offset)
    {
        // Shifting up 8 and arithmetically back down copies bit 23 into the top byte: 0x800000
        // reads as -8388608.
        return (getMvsUInt3(offset) << 8) >> 8;
    }

    public long getMvsUInt4(int offset)
    {
        // The mask keeps all 32 bits as a positive long, so bytes FF FF FF FF read as 4294967295.
        return getMvsSInt4(offset) & 0xffffffffL;
    }

    public int getMvsSInt4(int offset)
    {
        int i = index(offset);
        return ((data[i] & 0xff) << 24) | ((data[i + 1] & 0xff) << 16)
            | ((data[i + 2] & 0xff) << 8) | (data[i + 3] & 0xff);
    }

    public int getIntelUInt2(int offset)
    {
        int i = index(offset);
        // Low byte first: bytes 34 12 read as 0x1234.
        return ((data[i + 1] & 0xff) << 8) | (data[i] & 0xff);
    }

    public int getIntelSInt2(int offset)
    {
        return (short) getIntelUInt2(offset);
    }

    public int getIntelUInt3(int offset)
    {
        int i = index(offset);
        return ((data[i + 2] & 0xff) << 16) | ((data[i + 1] & 0xff) << 8) | (data[i] & 0xff);
    }

    public int getIntelSInt3(int offset)
    {
        return (getIntelUInt3(offset) << 8) >> 8;
    }

    public long getIntelUInt4(int offset)
    {
        return getIntelSInt4(offset) & 0xffffffffL;
    }

    public int getIntelSInt4(int offset)
    {
        int i = index(offset);
        return ((data[i + 3] & 0xff) << 24) | ((data[i + 2] & 0xff) << 16)
            | ((data[i + 1] & 0xff) << 8) | (data[i] & 0xff);
    }

    public String getEbcdicString(int offset, int length)
    {
        return getEbcdicString(offset, length, false);
    }

    /**
     * @param trim true to drop leading and trailing blanks
     */
    public String getEbcdicString(int offset, int length, boolean trim)
    {
        String s = Translate.bytesToString(Translate.E2A, data, index(offset), length);
        return trim ? s.trim() : s;
    }

    public String getEbcdicStringTrimmed(int offset, int length)
    {
        return getEbcdicString(offset, length, true);
    }

    public String getAsciiString(int offset, int length)
    {
        return getAsciiString(offset, length, false);
    }

    public String getAsciiString(int offset, int length, boolean trim)
    {
        String s = Translate.bytesToString(null, data, index(offset), length);
        return trim ? s.trim() : s;
    }

    public String getAsciiStringTrimmed(int offset, int length)
    {
        return getAsciiString(offset, length, true);
    }

    /**
     * Reads a Radix40 field: each 2 bytes, low byte first, hold 3 characters as c1 + 40 * c2 +
     * 1600 * c3.
     *
     * @param numBytes the field's length in bytes
     * @param trim true to drop leading and trailing blanks
     */
    public String getRadString(int offset, int numBytes, boolean trim)
    {
        // Value 4881 is 1 + 40 * 2 + 1600 * 3, which gives "ABC". A last odd byte is skipped by
        // the loop test.
        StringBuffer sb = new StringBuffer(numBytes / 2 * 3);
        for (int i = 0; i + 1 < numBytes; i += 2)
        {
            int num = getIntelUInt2(offset + i);
            for (int j = 0; j < 3; j++)
            {
                int c = num % 40;
                num /= 40;
                // a value past 63999 has no third character in the alphabet
                sb.append((j == 2 && num > 0) ? '?' : RADIX40_ALPHABET.charAt(c));
            }
        }
        return trim ? sb.toString().trim() : sb.toString();
    }

    public String getRadStringTrimmed(int offset, int numBytes)
    {
        return getRadString(offset, numBytes, true);
    }

    /**
     * @return a copy of the bytes
     */
    public byte[] getByteArray(int offset, int length)
    {
        // Same as exportToByteArray; the result never shares the record's array.
        return exportToByteArray(offset, length);
    }

    /**
     * @return a copy of the bytes
     */
    public byte[] exportToByteArray(int offset, int length)
    {
        byte[] result = new byte[length];
        exportToByteArray(offset, length, result, 0);
        return result;
    }

    /**
     * Copies bytes into the destination array.
     */
    public void exportToByteArray(int offset, int length, byte[] dest, int destOffset)
    {
        System.arraycopy(data, index(offset), dest, destOffset, length);
    }

    /**
     * @return a range over the record's own bytes (not copied), so changes through it change the
     *         record
     */
    public ByteArrayRange getByteArrayRange(int offset, int length)
    {
        return new ByteArrayRange(data, index(offset), length);
    }

    /**
     * @return the offset of the first byte of the value from the given offset on, or -1
     */
    public int findByte(int offset, byte value)
    {
        // The offset taken and returned is relative to the position, and the search stops at the
        // record's end.
        for (int i = offset; i < getBytesLeft(); i++)
        {
            if (data[index(i)] == value)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return whether the record holds the source bytes at the offset; false when it is too short
     */
    public boolean compareBytes(byte[] source, int sourceOffset, int offset, int length)
    {
        // Unlike the get methods this checks against the record's end, so a short record gives
        // false rather than reading beyond it.
        if (offset < 0 || offset + length > getBytesLeft())
        {
            return false;
        }
        return ArrayCompare.equals(source, sourceOffset, data, index(offset), length);
    }
}
