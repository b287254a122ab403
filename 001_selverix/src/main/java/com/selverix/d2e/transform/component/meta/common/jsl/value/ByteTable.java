package com.selverix.d2e.transform.component.meta.common.jsl.value;

import com.selverix.d2e.util.BitUtility;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Byte table built from single codes and code ranges, with one list of
 * entries kept per bit.
*/
public class ByteTable implements JslValue, JslSeparator {

    /**
     * The array passed to the constructor is written to directly by addRange and addSingle. The
     * lists are indexed by bit number, 0..7.
     */
    private byte[] bits;

    private ArrayList[] lists = new ArrayList[8];

    public ByteTable(byte[] bits) {
        this.bits = bits;
    }

    public void addRange(int bit, JslValueChar from, JslValueChar to) {
        // process each code associated with this range, and turn the "bit"
        // on in the byte table. if bit == 0 then the code is cleared (all bits are 0)
        int a = from.getCode() & 0xFF;
        // The mask keeps the low 8 bits as an unsigned value, so codes 0..255 give a valid
        // non-negative array index.
        int b = to.getCode() & 0xFF;

        // Both ends are inclusive. When from is greater than to no byte changes, but the range is
        // still recorded for output.
        for (int i = a; i <= b; ++i) {
            if (bit == 0) {
                bits[i] = 0;
            } else {
                bits[i] = BitUtility.turnLsbBitOn(bits[i], bit);
            }
        }

        // Bit doubles as the list index, so it must be 0..7. The recorded entries are used only by
        // formatJsl.
        if (this.lists[bit] == null) {
            this.lists[bit] = new ArrayList();
        }

        CharRange cr = new CharRange(from, to);
        this.lists[bit].add(cr);
    }

    public void addValue(int bit, JslValueChar code) {
        // turn the appropriate bit on in the byte table. if bit == 0,
        // then the code is cleared (all bits are 0)
        int a = code.getCode() & 0xFF;

        if (bit == 0) {
            bits[a] = 0;
        } else {
            bits[a] = BitUtility.turnLsbBitOn(bits[a], bit);
        }

        if (this.lists[bit] == null) {
            this.lists[bit] = new ArrayList();
        }

        this.lists[bit].add(code);
    }

    public byte[] getBits() {
        return this.bits;
    }

    public String toString() {
        return "JslValueTcodeTassign: " + this.toJslString();
    }

    /**
     * This value has no inline form. Its text comes from formatJsl.
     */
    public String toJslString() {
        return "";
    }

    public String formatJsl(String currentStatement, int indentLevel) {
        StringBuffer sb = new StringBuffer(150);

        boolean moreThanOne = false;
        // Writes one "statement = (bit, entries)" line per bit that has entries, in bit order
        // 0..7. Every line after the first starts on a new line indented indentLevel times.
        for (int i = 0; i < lists.length; i++) {
            AbstractList thisList = lists[i];
            if (thisList != null) {
                if (moreThanOne) {
                    sb.append(JslSeparator.LINE);
                    for (int j = 0; j < indentLevel; j++) {
                        sb.append(JslSeparator.INDENT);
                    }
                }
                sb.append(currentStatement);
                sb.append(" = (");
                sb.append(i);
                sb.append(", ");
                Iterator jt = thisList.iterator();
                while (jt.hasNext()){
                	moreThanOne = true;

                	Object obj = jt.next();
                	if (obj instanceof CharRange){
                		CharRange cr = (CharRange) obj;
                		// A range is written as "(from, - ,to)", while a single code is written
                		// alone.
                		sb.append("(" + cr.from.toJslString() + ", - ," + cr.to.toJslString() + ")");
                	}
                	else {
                		JslValueChar jvc = (JslValueChar) obj;
                		sb.append(jvc.toJslString());
                	}

                	if(jt.hasNext()) {
                		sb.append(",");
               		}
                }
                sb.append(")");
            }
        }
        return sb.toString();
    }

    private class CharRange {

        private JslValueChar from;
        private JslValueChar to;

        private CharRange(JslValueChar from, JslValueChar to) {
            this.from = from;
            this.to = to;
        }
    }
}
