package com.selverix.d2e.transform.common.xif;

import com.selverix.d2e.transform.common.fontmap.MfctColor;

/**
 * A filled rectangle: a rule (line) or box drawn in one colour.
 */
public class BoxRect extends BaseElement
{
    public BoxRect(int x, int y, int width, int height, MfctColor color)
    {
        super(x, y, width, height, color);
    }

    public int getType()
    {
        // Type 1 sets rules and boxes apart from other items, e.g. comments (2), meta data (3),
        // shades (6).
        return 1;
    }

    /**
     * Fill and stroke share the single colour.
     */
    public MfctColor getFillColor()
    {
        return getColor();
    }

    public MfctColor getStrokeColor()
    {
        return getColor();
    }

    public String toString()
    {
        return "XifLine[" + describeBbox() + ", color=" + getColor() + "]";
    }
}
