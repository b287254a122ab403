package com.selverix.d2e.io;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Hashtable;

/**
 * The Format class contains format constants and settings describing how
 * records are laid out and how their lengths are encoded.
 *
 */
public class Format
{
    /**
     * Format Modifier N.
     */
    public static final int N = 0;

    /**
     * Format Modifier for Fixed Blocked Length.
     */
    public static final int FB = 1;

    /**
     * Format Modifier for Fixed Length.
     */
    public static final int F = 2;

    /**
     * Format Modifier for Variable Length.
     */
    public static final int V = 3;

    /**
     * Format Modifier for Variable Length Blocked.
     */
    public static final int VB = 4;

    /**
     * Format Modifier U.
     */
    public static final int U = 5;

    /**
     * Format Modifier for Unblocked.
     */
    public static final int UB = 6;

    /**
     * Format Modifier for Scanner 1.
     */
    public static final int S1 = 7;

    /**
     * Format Modifier for Scanner 2.
     */
    public static final int S2 = 8;

    /**
     * Format Modifier for Spur.
     */
    public static final int SPUR = 9;

    /**
     * Format Modifier for Bar.
     */
    public static final int BAR = 10;

    /**
     * Length-type Modifier for binary-encoded length.
     */
    public static final int LENGTH_TYPE_BINARY = 0;

    /**
     * Length-type Modifier for ascii-encoded length.
     */
    public static final int LENGTH_TYPE_ASCII = 1;

    /**
     * Length-type Modifier for ebcdic-encoded length.
     */
    public static final int LENGTH_TYPE_EBCDIC = 2;

    /**
     * Length-type Modifier for packed length encoding.
     */
    public static final int LENGTH_TYPE_PACKED = 3;

    /**
     * Length-type Modifier for signed-packed length encoding.
     */
    public static final int LENGTH_TYPE_SIGNEDPACKED = 4;

    /**
     * Byte order for multi byte binary lengths: most significant byte first.
     */
    public static final int BYTE_ORDER_MSBLSB = 0;

    /**
     * Byte order for multi byte binary lengths: least significant byte first.
     * This is the default.
     */
    public static final int BYTE_ORDER_LSBMSB = 1;

    // class members

    private int m_format = N;

    /**
     * Defaults: no adjustment, binary lengths, least significant byte first, multiplier 1. A
     * record layout that sets nothing else keeps these values.
     */
    private int m_lengthAdjustment = 0;

    /**
     * One byte sequence per delimiter; null means no delimiters have been set.
     */
    private byte[][] m_delimiterConstants = null;

    private int m_lengthType = LENGTH_TYPE_BINARY;

    private int m_byteOrder = BYTE_ORDER_LSBMSB;

    private int m_length = 0;

    private int m_lengthMultiplier = 1;

    private int m_lengthFieldLength = 0;

    private int m_lengthFieldOffset = 0;

    private int m_postambleLength = 0;

    private int m_preambleLength = 0;

    private boolean m_zeroEOB = false;

    private boolean m_respectEOFByte = false;

    /**
     * The spelling "Preable" is the same in the field and in both accessors, so renaming any one
     * of them breaks callers.
     */
    private byte[] m_initPreableBytes = null;

    private boolean m_delimIsData = false;

    /**
     * DirectiveSubs -- used as a holder for directive-level processors
     *
     */
    private Directives.DirectiveProcessor[] m_directiveSubs;

    /**
     * @param bytes
     *            the initial preamble bytes
     */
    public void setInitPreableBytes(byte[] bytes)
    {
        m_initPreableBytes = bytes;
    }

    public byte[] getInitPreableBytes()
    {
        return m_initPreableBytes;
    }

    /**
     * @return byte order value of the constant BYTE_ORDER_MSBLSB or
     *         BYTE_ORDER_LSBMSB - for multi byte binary length encoding fields
     */
    public int getByteOrder()
    {
        return m_byteOrder;
    }

    public byte[][] getDelimiterConstants()
    {
        return m_delimiterConstants;
    }

    public int getFormat()
    {
        return m_format;
    }

    public int getLength()
    {
        return m_length;
    }

    public int getLengthAdjustment()
    {
        return m_lengthAdjustment;
    }

    public int getLengthFieldLength()
    {
        return m_lengthFieldLength;
    }

    public int getLengthFieldOffset()
    {
        return m_lengthFieldOffset;
    }

    public int getLengthMultiplier()
    {
        return m_lengthMultiplier;
    }

    public int getLengthType()
    {
        return m_lengthType;
    }

    public int getPostambleLength()
    {
        return m_postambleLength;
    }

    public int getPreambleLength()
    {
        return m_preambleLength;
    }

    /**
     * informational only: indicates whether the ZeroEOB property is set.
     * By default the ZeroEOB property is turned off.
     *
     */
    public boolean isZeroEOB()
    {
        return m_zeroEOB;
    }

    public void setByteOrder(int i)
    {
        m_byteOrder = i;
    }

    public void setDelimiterConstants(byte[][] i)
    {
        m_delimiterConstants = i;
    }

    public void setFormat(int i)
    {
        m_format = i;
    }

    public void setLength(int i)
    {
        m_length = i;
    }

    public void setLengthAdjustment(int i)
    {
        m_lengthAdjustment = i;
    }

    public void setLengthFieldLength(int i)
    {
        m_lengthFieldLength = i;
    }

    public void setLengthFieldOffset(int i)
    {
        m_lengthFieldOffset = i;
    }

    public void setLengthMultiplier(int i)
    {
        m_lengthMultiplier = i;
    }

    public void setLengthType(int i)
    {
        m_lengthType = i;
    }

    public void setPostambleLength(int i)
    {
        m_postambleLength = i;
    }

    public void setPreambleLength(int i)
    {
        m_preambleLength = i;
    }

    public void setZeroEOB(boolean t)
    {
        m_zeroEOB = t;
    }

    public void setRespectEOF(boolean t)
    {
        m_respectEOFByte = t;
    }

    public boolean getRespectEOF()
    {
        return m_respectEOFByte;
    }

    public String toString()
    {
        // Lists instance fields by reflection, so new fields appear in the output without any
        // change here. A Hashtable rejects null values, so fields still null, such as unset
        // delimiters, throw NullPointerException and are skipped.
        Hashtable ht = new Hashtable();
        Class cls = getClass();
        Field[] flds = cls.getDeclaredFields();
        for (int i = 0; i < flds.length; i++)
        {
            try
            {
                if (!Modifier.isStatic(flds[i].getModifiers()))
                {
                    ht.put(flds[i].getName(), flds[i].get(this));
                }
            }
            catch (IllegalAccessException | NullPointerException e)
            {
                ;
            }
        }
        // Hashtable iteration order is unspecified, so the order of the fields in the output can
        // differ from run to run.
        return cls.getName() + ht;
    }

    public void setDelimIsData(boolean delimisdata)
    {
        m_delimIsData = delimisdata;
    }

    public boolean getDelimIsData()
    {
        return m_delimIsData;
    }

    /**
     * DirectiveSubs -- used as a holder for directive-level processors
     *
     * @return DirectiveSubs
     */
    public Directives.DirectiveProcessor[] getDirectiveSubs()
    {
        return m_directiveSubs;
    }

    /**
     * DirectiveSubs -- used as a holder for directive-level processors
     *
     * @param directiveSubs
     */
    public void setDirectiveSubs(Directives.DirectiveProcessor[] directiveSubs)
    {
        m_directiveSubs = directiveSubs;
    }
}
