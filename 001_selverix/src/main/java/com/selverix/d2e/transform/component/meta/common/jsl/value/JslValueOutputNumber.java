package com.selverix.d2e.transform.component.meta.common.jsl.value;

/**
 * The NUMBER of an OUTPUT statement: NO, or where page numbers are printed as
 * (start, line, column [, font index] [, 'text']).
 */
public class JslValueOutputNumber implements JslValue
{
    /** The default: no page numbers. */
    public static final JslValueOutputNumber NO = new JslValueOutputNumber(true);

    /**
     * Only the boolean constructor can set this. The five-value constructor always leaves it
     * false.
     */
    private final boolean noOutput;
    private IntValue first;
    private IntValue second;
    private IntValue third;
    private IntValue fourth;
    private JslValueString fifth;

    public JslValueOutputNumber(boolean noOutput)
    {
        // With false, all five values stay null, and toJslString writes "(, , )".
        this.noOutput = noOutput;
    }

    public JslValueOutputNumber(IntValue first, IntValue second, IntValue third, IntValue fourth, JslValueString fifth)
    {
        this.noOutput = false;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    public boolean isNoOutput()
    {
        return noOutput;
    }

    /** The first page number. */
    public IntValue getFirst()
    {
        return first;
    }

    /** The line (1-based). */
    public IntValue getSecond()
    {
        return second;
    }

    /** The column. */
    public IntValue getThird()
    {
        return third;
    }

    /** The font index, or null. */
    public IntValue getFourth()
    {
        return fourth;
    }

    /** The text printed with the number, or null. */
    public JslValueString getFifth()
    {
        return fifth;
    }

    public String toJslString()
    {
        // NO wins, so any values are ignored once noOutput is true.
        if (noOutput)
            return "NO";
        StringBuffer sb = new StringBuffer("(");
        // The first three slots are always written with their separators, so a missing one leaves
        // an empty slot. A first of 1 alone gives "(1, , )". The last two are written only when
        // present.
        sb.append(first == null ? "" : first.toJslString()).append(", ");
        sb.append(second == null ? "" : second.toJslString()).append(", ");
        sb.append(third == null ? "" : third.toJslString());
        if (fourth != null)
            sb.append(", ").append(fourth.toJslString());
        if (fifth != null)
            sb.append(", ").append(fifth.toJslText());
        sb.append(")");
        return sb.toString();
    }

    public String toString()
    {
        return "JslValueOutputNumber: " + toJslString();
    }
}
