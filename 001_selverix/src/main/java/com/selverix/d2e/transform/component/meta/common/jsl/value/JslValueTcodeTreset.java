package com.selverix.d2e.transform.component.meta.common.jsl.value;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The TRESET of a TCODE: takes bytes out of a character class of the TCODE table. The table is
 * the one the TCODE statement's byte table shares, so the reset shows there too. Class n is bit n
 * counted from 1 at the least significant bit.
 */
public class JslValueTcodeTreset implements JslValue
{
    private final byte[] table;
    private final List entries = new ArrayList();

    public JslValueTcodeTreset(byte[] table)
    {
        // The array is stored, not copied, so every clear writes straight into the caller's table.
        this.table = table;
    }

    public byte[] getTable()
    {
        return table;
    }

    /**
     * Takes every byte out of the class.
     */
    public void clearBitAll(int bit)
    {
        for (int i = 0; i < table.length; i++)
            clear(i, bit);
        // The entries keep the resets in call order, so toJslString writes them back in that
        // order.
        entries.add(bit + ", ALL");
    }

    /**
     * Takes the bytes from first to last (both included) out of the class.
     */
    public void clearBitRange(int bit, JslValueChar first, JslValueChar last)
    {
        // The codes run 0 to 255, so the table must be at least last + 1 long. A first above last
        // clears nothing but is still recorded.
        for (int i = first.getCode(); i <= last.getCode(); i++)
            clear(i, bit);
        entries.add(bit + ", (" + first.toJslString() + "-" + last.toJslString() + ")");
    }

    /**
     * Takes one byte out of the class.
     */
    public void clearBitAt(int bit, JslValueChar code)
    {
        clear(code.getCode(), bit);
        entries.add(bit + ", " + code.toJslString());
    }

    private void clear(int index, int bit)
    {
        // Bit n clears mask 1 << (n - 1). Bit 3 clears 0x04, so 0x0F becomes 0x0B. For bits 9 and
        // up, the mask lies outside the byte and nothing changes.
        table[index] = (byte) (table[index] & ~(1 << (bit - 1)));
    }

    public String toJslString()
    {
        StringBuffer sb = new StringBuffer();
        for (Iterator i = entries.iterator(); i.hasNext();)
        {
            sb.append("(").append(i.next()).append(")");
            if (i.hasNext())
                sb.append(", ");
        }
        return sb.toString();
    }

    public String toString()
    {
        return "JslValueTcodeTreset: " + toJslString();
    }
}
