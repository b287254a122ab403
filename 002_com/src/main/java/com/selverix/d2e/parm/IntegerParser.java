package com.selverix.d2e.parm;

/**
 * Reads integer parm values: decimal with an optional sign, or hex written 0x41 or X'41'.
 * Surrounding blanks do not matter. Callers turn the NumberFormatException thrown for any other
 * text into their INVALID_INT parm error.
 */
public class IntegerParser
{
    /**
     * A null value also throws NumberFormatException, so callers need only the one catch for every
     * bad input.
     */
    public static int parseInt(String value) throws NumberFormatException
    {
        if (value == null)
        {
            throw new NumberFormatException("null");
        }
        String s = value.trim();
        // The length test sends a bare "0x" on to Integer.parseInt, where it fails as non-decimal
        // text.
        if (s.length() > 2 && (s.startsWith("0x") || s.startsWith("0X")))
        {
            return parseHex(s.substring(2), value);
        }
        // Needs both quotes and at least one digit, so X'' and an unclosed X'41 are not read as
        // hex.
        if (s.length() > 3 && (s.startsWith("X'") || s.startsWith("x'")) && s.endsWith("'"))
        {
            return parseHex(s.substring(2, s.length() - 1), value);
        }
        return Integer.parseInt(s);
    }

    private static int parseHex(String digits, String value)
    {
        // up to 8 digits, so 0xFFFFFFFF reads as -1 like the 32 bits it stands for
        if (digits.length() > 8 || digits.startsWith("-") || digits.startsWith("+"))
        {
            throw new NumberFormatException("Not an integer value: " + value);
        }
        return (int) Long.parseLong(digits, 16);
    }
}
