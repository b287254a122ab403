package com.selverix.d2e.transform.common.xif;

/**
 * A pair of offsets (horizontal, vertical) with the text element that fills the space they mark.
 */
public class Offsets
{
    /**
     * Both offsets are 0 and the fill style null until set.
     */
    private int horizontalOffset;
    private int verticalOffset;
    private TextElement fillStyle;

    public int getHorizontalOffset()
    {
        return horizontalOffset;
    }

    public void setHorizontalOffset(int horizontalOffset)
    {
        this.horizontalOffset = horizontalOffset;
    }

    public int getVerticalOffset()
    {
        return verticalOffset;
    }

    public void setVerticalOffset(int verticalOffset)
    {
        this.verticalOffset = verticalOffset;
    }

    public TextElement getFillStyle()
    {
        return fillStyle;
    }

    public void setFillStyle(TextElement fillStyle)
    {
        this.fillStyle = fillStyle;
    }

    public String toString()
    {
        // The fill style is left out of the printed form.
        return "Offsets[" + horizontalOffset + ", " + verticalOffset + "]";
    }
}
