package com.selverix.d2e.parm;

/**
 * Reads boolean parm values. true, yes, on, y and 1 mean true; false, no, off, n and 0 mean
 * false; case and surrounding blanks do not matter. Callers turn the NumberFormatException
 * thrown for any other text into their INVALID_BOOLEAN parm error.
 */
public class BooleanParser
{
    /**
     * Paired with FALSE_WORDS by index, and both must have the same length, since the loop walks
     * this array's length and indexes both.
     */
    private static final String[] TRUE_WORDS = { "true", "yes", "on", "y", "1" };
    private static final String[] FALSE_WORDS = { "false", "no", "off", "n", "0" };

    public static boolean parseBoolean(String value) throws NumberFormatException
    {
        // A null value falls through to the exception, with the message "Not a boolean value:
        // null".
        if (value != null)
        {
            // " Yes " reads as true, while "yes please" or an empty string throws.
            String s = value.trim();
            for (int i = 0; i < TRUE_WORDS.length; i++)
            {
                if (s.equalsIgnoreCase(TRUE_WORDS[i]))
                {
                    return true;
                }
                if (s.equalsIgnoreCase(FALSE_WORDS[i]))
                {
                    return false;
                }
            }
        }
        throw new NumberFormatException("Not a boolean value: " + value);
    }

    /**
     * @return the text parseBoolean reads back as the value
     */
    public static String toString(boolean value)
    {
        return value ? "true" : "false";
    }
}
