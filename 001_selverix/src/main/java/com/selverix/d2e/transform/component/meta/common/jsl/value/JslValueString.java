package com.selverix.d2e.transform.component.meta.common.jsl.value;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * A quoted JSL string such as 'ABC', E'ABC', A'abc', X'C1C2', O'101' or (3)'-'. The bytes are kept
 * as written between the quotes; getResolvedBytes gives the bytes the string stands for in the
 * data: E (and no letter) in EBCDIC, A in ASCII, X from hex digit pairs, O from octal digit
 * triples, repeated as often as the repeat count says.
 */
public class JslValueString implements JslValue
{
    public static final JslValueString EMPTY = new JslValueString(new byte[0], 1, 'E');

    static final Charset EBCDIC = Charset.forName("IBM037");

    private final byte[] text;
    private final int repeatCount;
    private final char type;

    public JslValueString(byte[] text, int repeatCount, char type)
    {
        this.text = text;
        // A count of 0 or below is stored as 1, so the text always appears at least once and the
        // result arrays are never empty just because of the count.
        this.repeatCount = repeatCount < 1 ? 1 : repeatCount;
        this.type = type;
    }

    /**
     * The type letter: 'A', 'E', 'X', 'O', or 0 when none was written.
     */
    public char getType()
    {
        return type;
    }

    public int getRepeatCount()
    {
        return repeatCount;
    }

    /**
     * The text as written between the quotes, repeated.
     */
    public String getString()
    {
        // The bytes are read as US-ASCII. A byte above 127 decodes to the replacement character,
        // not its own value.
        String once = new String(text, StandardCharsets.US_ASCII);
        StringBuffer sb = new StringBuffer(once.length() * repeatCount);
        for (int i = 0; i < repeatCount; i++)
            sb.append(once);
        return sb.toString();
    }

    /**
     * The data bytes this string stands for.
     */
    public byte[] getResolvedBytes()
    {
        byte[] once = resolve(text, type);
        // The resolved bytes are copied once per repeat. For example, (3)X'C1' gives three bytes,
        // each one the value of hex C1.
        byte[] result = new byte[once.length * repeatCount];
        for (int i = 0; i < repeatCount; i++)
            System.arraycopy(once, 0, result, i * once.length, once.length);
        return result;
    }

    static byte[] resolve(byte[] text, char type)
    {
        byte[] result;
        // Any type other than X, O and A goes to the EBCDIC branch, including 'E' and 0.
        if (type == 'X')
            result = digits(text, 2, 16);
        else if (type == 'O')
            result = digits(text, 3, 8);
        else if (type == 'A')
            result = text.clone();
        else
            result = new String(text, StandardCharsets.US_ASCII).getBytes(EBCDIC);
        return result;
    }

    /**
     * Reads groups of digits in the given radix, one byte per group.
     */
    private static byte[] digits(byte[] text, int group, int radix)
    {
        // Spaces are removed before grouping, so X'C1 C2' gives the same bytes as X'C1C2'.
        String digits = new String(text, StandardCharsets.US_ASCII).replace(" ", "");
        // This rounds up, so a short last group still makes a byte. Five hex digits give 3 bytes,
        // the last one from a single digit.
        byte[] result = new byte[(digits.length() + group - 1) / group];
        for (int i = 0; i < result.length; i++)
        {
            String part = digits.substring(i * group, Math.min(digits.length(), (i + 1) * group));
            // A character that is not a digit of the radix throws NumberFormatException. An octal
            // group above 377 keeps only its low 8 bits, so 777 (511) gives 0xFF.
            result[i] = (byte) Integer.parseInt(part, radix);
        }
        return result;
    }

    /**
     * The JSL form: repeat count, type letter and quoted text, a quote doubled.
     */
    public String toJslText()
    {
        StringBuffer sb = new StringBuffer(text.length + 8);
        if (repeatCount > 1)
            sb.append('(').append(repeatCount).append(')');
        if (type != 0)
            sb.append(type);
        sb.append('\'');
        // Quotes are doubled so the text reads back the same. For example, the text it's is
        // written as 'it''s'.
        sb.append(new String(text, StandardCharsets.US_ASCII).replace("'", "''"));
        sb.append('\'');
        return sb.toString();
    }

    public String toJslString()
    {
        return toJslText();
    }

    public String toString()
    {
        return "JslValueString: " + toJslText();
    }
}
