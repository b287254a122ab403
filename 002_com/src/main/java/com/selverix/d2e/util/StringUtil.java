package com.selverix.d2e.util;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * String helpers: null and empty tests, padding, replacing, counting, and the RC4 cipher.
 */
public class StringUtil
{
    /**
     * Falls back to "\n" when the system property is not set.
     */
    public static final String NEWLINE = System.getProperty("line.separator", "\n");

    public static boolean isEmptyOrNull(String s)
    {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmptyOrNull(String s)
    {
        return !isEmptyOrNull(s);
    }

    /**
     * @return the string, or "" for null
     */
    public static String notNull(String s)
    {
        return (s == null) ? "" : s;
    }

    /**
     * Pads on the left with blanks up to the length; a longer string is returned as it is.
     */
    public static String leftPad(String s, int length)
    {
        StringBuffer sb = new StringBuffer(length);
        // A null string is padded like "": leftPad("ab", 5) gives "   ab".
        for (int i = notNull(s).length(); i < length; i++)
        {
            sb.append(' ');
        }
        return sb.append(notNull(s)).toString();
    }

    /**
     * Pads on the right with blanks up to the length; a longer string is returned as it is.
     */
    public static String rightPad(String s, int length)
    {
        StringBuffer sb = new StringBuffer(length);
        sb.append(notNull(s));
        while (sb.length() < length)
        {
            sb.append(' ');
        }
        return sb.toString();
    }

    /**
     * Replaces every occurrence of find, matching case.
     */
    public static String replaceAll(String s, String find, String replaceWith)
    {
        return replaceAll(s, find, replaceWith, false);
    }

    /**
     * Replaces every occurrence of find; the replaced text is not searched again.
     *
     * @param ignoreCase true to match find in any case
     */
    public static String replaceAll(String s, String find, String replaceWith, boolean ignoreCase)
    {
        // An empty find returns s unchanged; indexOf("") would match at start each time and the
        // loop would never end.
        if (s == null || isEmptyOrNull(find))
        {
            return s;
        }
        String searchIn = ignoreCase ? s.toUpperCase() : s;
        String searchFor = ignoreCase ? find.toUpperCase() : find;
        StringBuffer sb = new StringBuffer(s.length());
        int start = 0;
        int pos = searchIn.indexOf(searchFor);
        while (pos >= 0)
        {
            sb.append(s, start, pos).append(replaceWith);
            // Searching resumes after the match, so "aaa" with "aa" replaced by "b" gives "ba".
            start = pos + find.length();
            pos = searchIn.indexOf(searchFor, start);
        }
        return sb.append(s.substring(start)).toString();
    }

    /**
     * @return how many times find occurs in s from the start index on, not overlapping
     */
    public static int occurrances(String s, String find, int start)
    {
        int count = 0;
        int pos = s.indexOf(find, start);
        // An empty find counts 0. Matches do not overlap: "aaaa" holds "aa" twice.
        while (pos >= 0 && find.length() > 0)
        {
            count++;
            pos = s.indexOf(find, pos + find.length());
        }
        return count;
    }

    /**
     * Appends two blanks for each indentation level.
     */
    public static void indent(StringBuffer buf, int indent)
    {
        for (int i = 0; i < indent; i++)
        {
            buf.append("  ");
        }
    }

    /**
     * @return the lines of the text, without their line ends (\n, \r\n or \r)
     */
    public static List<String> splitIntoLines(String text)
    {
        List<String> lines = new ArrayList<String>();
        if (text == null)
        {
            return lines;
        }
        int start = 0;
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            // "\r\n" counts as one line end, and a final line end adds no empty line: "a\n\nb\n"
            // gives "a", "", "b".
            if (c == '\n' || c == '\r')
            {
                lines.add(text.substring(start, i));
                if (c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n')
                {
                    i++;
                }
                start = i + 1;
            }
        }
        if (start < text.length())
        {
            lines.add(text.substring(start));
        }
        return lines;
    }

    public static String toDebugString(Rectangle r)
    {
        if (r == null)
        {
            return "null";
        }
        return "[x=" + r.x + ", y=" + r.y + ", width=" + r.width + ", height=" + r.height + "]";
    }

    /**
     * Looks a name up in the properties. An indexed name base[n] that has no property of its own
     * takes the n-th (from 1) of the comma separated values of base.
     *
     * @return the value, or null when there is none
     */
    public static String getPropertyValue(String name, Properties prop)
    {
        String value = prop.getProperty(name);
        int open = name.indexOf('[');
        // open <= 0 keeps names that start with '[' from being split; for col[2] with col = "a, b,
        // c" the result is "b".
        if (value != null || open <= 0 || !name.endsWith("]"))
        {
            return value;
        }
        String list = prop.getProperty(name.substring(0, open));
        if (list == null)
        {
            return null;
        }
        int index;
        try
        {
            // An index that is not a number gives null, as do 0 and indexes past the last value.
            index = Integer.parseInt(name.substring(open + 1, name.length() - 1).trim());
        }
        catch (NumberFormatException e)
        {
            return null;
        }
        StringTokenizer tokens = new StringTokenizer(list, ",");
        // StringTokenizer skips empty values, so in "a,,b" the value b is number 2.
        for (int i = 1; tokens.hasMoreTokens(); i++)
        {
            String token = tokens.nextToken();
            if (i == index)
            {
                return token.trim();
            }
        }
        return null;
    }

    /**
     * Encrypts or decrypts the data in place with the RC4 stream cipher.
     */
    public static void RC4(byte[] key, byte[] data)
    {
        // The same call decrypts, as RC4 XORs the data with a keystream. An empty key throws
        // ArithmeticException from the modulo.
        int[] s = new int[256];
        for (int i = 0; i < 256; i++)
        {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++)
        {
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        // The keystream restarts on every call, so data split over several calls does not give the
        // same bytes as one call.
        for (int k = 0, i = 0, j = 0; k < data.length; k++)
        {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            data[k] ^= s[(s[i] + s[j]) & 0xff];
        }
    }
}
