package com.selverix.d2e.transform.component.meta.common.jsl.value;

/**
 * A single character given as a short JSL string: ' ', E'A', A'a', X'C1' or O'301'. getCode gives
 * the byte it stands for in the data.
 */
public class JslValueChar implements JslValue
{
    private final byte[] text;
    private final char type;

    public JslValueChar(byte[] text, char type)
    {
        this.text = text;
        this.type = type;
    }

    public char getType()
    {
        return type;
    }

    /**
     * The byte value (0 to 255) of the character; 0 for an empty string.
     */
    public int getCode()
    {
        // The text goes through the same resolving as a JslValueString, so E, A, X and O behave
        // alike. The type letter decides the byte, not the text alone.
        byte[] resolved = JslValueString.resolve(text, type);
        // Only the first resolved byte counts. The 0xFF mask turns a negative Java byte into 0 to
        // 255, so byte -63 gives 193.
        return resolved.length == 0 ? 0 : resolved[0] & 0xFF;
    }

    /**
     * The character of getCode, as a char of 0 to 255.
     */
    public char toChar()
    {
        return (char) getCode();
    }

    public String toJslString()
    {
        // A repeat count of 1 writes no (n) prefix, so the output is just the type letter and the
        // quoted text.
        return new JslValueString(text, 1, type).toJslText();
    }

    public String toString()
    {
        return "JslValueChar: " + toJslString();
    }
}
