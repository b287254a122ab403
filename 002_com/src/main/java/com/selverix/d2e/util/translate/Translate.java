package com.selverix.d2e.util.translate;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

/**
 * Byte translation between ASCII and EBCDIC through 256-entry tables, and the hex helpers used
 * for dumps, checksums and messages.
 */
public class Translate
{
    /**
     * A 256-entry translation table: the entry at a byte value is the character it becomes.
     */
    public static class Trantab
    {
        private String name;
        private char[] table;

        /**
         * @param name  the table's name
         * @param copy  true to copy the given table, false to use it as it is
         * @param table the 256 entries
         */
        public Trantab(String name, boolean copy, char[] table)
        {
            this.name = name;
            // With copy false the array is shared, so setCharAt also changes the caller's array.
            this.table = copy ? table.clone() : table;
        }

        /**
         * Builds a table on a base table; a null base gives the identity table.
         *
         * @param name the table's name
         * @param copy true to copy the base's entries, false to share them
         * @param base the base table, or null
         */
        public Trantab(String name, boolean copy, Trantab base)
        {
            this.name = name;
            if (base == null)
            {
                table = identity();
            }
            else
            {
                // Without copy both tables share one array, and a setCharAt on either shows in
                // both.
                table = copy ? base.table.clone() : base.table;
            }
        }

        public String getName()
        {
            return name;
        }

        public char getCharAt(int index)
        {
            // The index must be 0 to 255, which is why the callers mask bytes with 0xff.
            return table[index];
        }

        public void setCharAt(int index, char c)
        {
            table[index] = c;
        }

        public String toString()
        {
            return name;
        }
    }

    /**
     * How bytesToHexString lays out its digits: the bytes are taken in groups of groupBy (0 is one
     * group for all), each group written as its starting chars, hex digits and ending chars, the
     * groups separated by the separator chars.
     */
    public static class HexFormatProperties
    {
        /**
         * The defaults give a single group of upper case digits with leading zeros and a 0x
         * prefix, so bytes 0A 1B give "0x0A1B".
         */
        private int groupBy = 0;
        private boolean isUpper = true;
        private boolean showLeadingZeros = true;
        private char[] startingChars = { '0', 'x' };
        private char[] endingChars = new char[0];
        private char[] separatorChars = { ' ' };

        public void setGroupBy(int groupBy)
        {
            this.groupBy = groupBy;
        }

        public void setIsUpper(boolean isUpper)
        {
            this.isUpper = isUpper;
        }

        public void setShowLeadingZeros(boolean showLeadingZeros)
        {
            this.showLeadingZeros = showLeadingZeros;
        }

        public void setStartingChars(char[] startingChars)
        {
            this.startingChars = startingChars;
        }

        public void setEndingChars(char[] endingChars)
        {
            this.endingChars = endingChars;
        }

        public void setSeparatorChars(char[] separatorChars)
        {
            this.separatorChars = separatorChars;
        }
    }

    /** EBCDIC (code page 037) to ASCII (ISO-8859-1). */
    public static final Trantab E2A;

    /** ASCII (ISO-8859-1) to EBCDIC (code page 037). */
    public static final Trantab A2E;

    /** EBCDIC to ASCII for Metacode data. */
    public static final Trantab META_E2A;

    /** No translation: every byte stays itself. */
    public static final Trantab NOTRAN = new Trantab("NoTran", false, (Trantab) null);

    private static final char[] HEX_UPPER = "0123456789ABCDEF".toCharArray();
    private static final char[] HEX_LOWER = "0123456789abcdef".toCharArray();

    static
    {
        // Code page 037 maps the 256 byte values one to one onto U+0000..U+00FF.
        byte[] all = new byte[256];
        for (int i = 0; i < 256; i++)
        {
            all[i] = (byte) i;
        }
        // If the runtime has no Cp037 charset, forName throws and the class fails to initialize.
        CharBuffer decoded = Charset.forName("Cp037").decode(ByteBuffer.wrap(all));
        char[] e2a = new char[256];
        decoded.get(e2a);
        char[] a2e = new char[256];
        for (int i = 0; i < 256; i++)
        {
            // This inverts e2a. By the one to one mapping above, every a2e entry is written
            // exactly once.
            a2e[e2a[i] & 0xff] = (char) i;
        }
        E2A = new Trantab("E2A", false, e2a);
        A2E = new Trantab("A2E", false, a2e);
        // META_E2A is copied, so changes to it do not reach E2A.
        META_E2A = new Trantab("MetaE2A", true, E2A);
    }

    private static char[] identity()
    {
        char[] t = new char[256];
        for (int i = 0; i < 256; i++)
        {
            t[i] = (char) i;
        }
        return t;
    }

    /**
     * Translates bytes in place.
     */
    public static void bytes(Trantab table, byte[] buffer, int offset, int length)
    {
        // offset + length must not pass the end of the buffer.
        for (int i = offset; i < offset + length; i++)
        {
            // The cast keeps only the low 8 bits of the table entry.
            buffer[i] = (byte) table.table[buffer[i] & 0xff];
        }
    }

    /**
     * @return a translated copy of the bytes
     */
    public static byte[] bytesToBytes(Trantab table, byte[] buffer)
    {
        byte[] result = buffer.clone();
        bytes(table, result, 0, result.length);
        return result;
    }

    /**
     * @return the translated byte, 0 to 255
     */
    public static int singleByte(Trantab table, int b)
    {
        // The result is masked to 0 to 255 rather than returned as the char value.
        return table.table[b & 0xff] & 0xff;
    }

    /**
     * @param table the table, or null to take each byte as the character of the same value
     */
    public static char[] bytesToChars(Trantab table, byte[] buffer)
    {
        return bytesToChars(table, buffer, 0, buffer.length);
    }

    private static char[] bytesToChars(Trantab table, byte[] buffer, int offset, int length)
    {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++)
        {
            int b = buffer[offset + i] & 0xff;
            // A null table maps each byte to the character of the same value.
            chars[i] = (table == null) ? (char) b : table.table[b];
        }
        return chars;
    }

    public static String bytesToString(Trantab table, byte[] buffer)
    {
        return bytesToString(table, buffer, 0, buffer.length);
    }

    public static String bytesToString(Trantab table, byte[] buffer, int offset, int length)
    {
        return new String(bytesToChars(table, buffer, offset, length));
    }

    /**
     * @return the string's characters as EBCDIC bytes
     */
    public static byte[] stringToEbcdicBytes(String s)
    {
        byte[] result = new byte[s.length()];
        for (int i = 0; i < result.length; i++)
        {
            // Only the low byte of each character is translated, so U+0141 is taken as 0x41.
            result[i] = (byte) singleByte(A2E, s.charAt(i));
        }
        return result;
    }

    /**
     * @return the value in hex with a 0x prefix and at least two digits, e.g. 0x0A
     */
    public static String intToHexString(int value)
    {
        String hex = Integer.toHexString(value).toUpperCase();
        // For example, 10 gives "0x0A", 255 gives "0xFF" and -1 gives "0xFFFFFFFF".
        return (hex.length() < 2) ? "0x0" + hex : "0x" + hex;
    }

    public static String bytesToHexString(HexFormatProperties format, byte[] buffer)
    {
        return bytesToHexString(format, buffer, 0, buffer.length);
    }

    public static String bytesToHexString(HexFormatProperties format, byte[] buffer, int offset, int length)
    {
        if (format == null)
        {
            format = new HexFormatProperties();
        }
        char[] digits = format.isUpper ? HEX_UPPER : HEX_LOWER;
        // A groupBy of 0 or less makes one group of all the bytes. An empty range gives an empty
        // string, with no starting or ending chars.
        int groupBy = (format.groupBy <= 0) ? Math.max(length, 1) : format.groupBy;
        StringBuffer sb = new StringBuffer(length * 3);
        for (int start = offset; start < offset + length; start += groupBy)
        {
            // The separator goes only between groups, never before the first one.
            if (start > offset)
            {
                sb.append(format.separatorChars);
            }
            sb.append(format.startingChars);
            int end = Math.min(start + groupBy, offset + length);
            // Zero suppression starts anew in each group. Without leading zeros, bytes 00 0A give
            // "0xA" and 00 00 give "0x0".
            boolean leading = !format.showLeadingZeros;
            for (int i = start; i < end; i++)
            {
                int b = buffer[i] & 0xff;
                char[] pair = { digits[b >> 4], digits[b & 0x0f] };
                for (int j = 0; j < 2; j++)
                {
                    // the group's last digit is kept even when it is zero
                    if (leading && pair[j] == '0' && !(i == end - 1 && j == 1))
                    {
                        continue;
                    }
                    leading = false;
                    sb.append(pair[j]);
                }
            }
            sb.append(format.endingChars);
        }
        return sb.toString();
    }

    /**
     * Reads hex digits two to a byte; white space between them is skipped.
     *
     * @throws TranslationException on a character that is no hex digit or an odd digit count
     */
    public static byte[] validHexStringToBytes(String hex) throws TranslationException
    {
        // The array is sized for the whole string and trimmed to count at the end, since white
        // space makes fewer bytes. For example, "0A 1B" has 5 chars and gives 2 bytes.
        byte[] result = new byte[hex.length() / 2];
        int count = 0;
        int high = -1;
        for (int i = 0; i < hex.length(); i++)
        {
            char c = hex.charAt(i);
            if (Character.isWhitespace(c))
            {
                continue;
            }
            int digit = Character.digit(c, 16);
            if (digit < 0)
            {
                throw new TranslationException("Invalid hex character '" + c + "' in " + hex);
            }
            if (high < 0)
            {
                high = digit;
            }
            else
            {
                // The first digit of a pair is the high nibble.
                result[count++] = (byte) ((high << 4) | digit);
                high = -1;
            }
        }
        if (high >= 0)
        {
            throw new TranslationException("Odd number of hex digits in " + hex);
        }
        byte[] trimmed = new byte[count];
        System.arraycopy(result, 0, trimmed, 0, count);
        return trimmed;
    }

    /**
     * Reads hex digits two to a byte, passing over any other character; a last odd digit is
     * dropped.
     */
    public static byte[] hexStringToBytes(String hex)
    {
        StringBuffer digits = new StringBuffer(hex.length());
        for (int i = 0; i < hex.length(); i++)
        {
            if (Character.digit(hex.charAt(i), 16) >= 0)
            {
                digits.append(hex.charAt(i));
            }
        }
        // An odd count loses its last digit, so 5 digits keep 4. For example, "0A-1B-C" keeps
        // 0A1BC, which is trimmed to 0A1B.
        digits.setLength(digits.length() & ~1);
        try
        {
            return validHexStringToBytes(digits.toString());
        }
        catch (TranslationException e)
        {
            // cannot happen: only hex digits in even count are left
            throw new IllegalStateException(e.getMessage());
        }
    }

    /**
     * @return the string whose characters are the bytes of a hex string, e.g. "0D0A" gives CR LF
     */
    public static String hexStringToString(String hex)
    {
        // The null table turns each byte into the character of the same value.
        return bytesToString(null, hexStringToBytes(hex));
    }
}
