package com.selverix.d2e.util.compress;

/**
 * An entry of a CCITT code table: code, bit length and mode.
 */
public class CCITT_Table
{
    public short m_code;

    public int m_bitLength;

    public int m_mode;

    public CCITT_Table(short code, int bitLength, int mode)
    {
        // The fields are public and mutable, so callers can change an entry after it is built.
        m_code = code;
        m_bitLength = bitLength;
        m_mode = mode;
    }

    /**
     * reset the member variables
     */
    public void reset()
    {
        // Zero is also used for the code, length and mode of a cleared entry.
        m_code = 0;
        m_bitLength = 0;
        m_mode = 0;
    }

    /**
     * create a string representation of this table entry
     */
    @Override
    public String toString()
    {
        StringBuffer buf = new StringBuffer("CCITT_Table[code=");

        buf.append(m_code);
        buf.append(", bitLength=");
        buf.append(m_bitLength);
        buf.append(", m_mode=");
        buf.append(m_mode);
        buf.append("]");

        return buf.toString();
    }
}
