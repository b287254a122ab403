/*
 * Holds the box (x, y, width, height) and color shared by placed elements, and orders them for
 * reading against text elements. The coordinates are protected, so subclasses such as TextElement
 * read them directly. translate and setBounds change the box; subclasses that cache positions
 * derived from it override translate to invalidate them.
 */
package com.selverix.d2e.transform.common.xif;

import com.selverix.d2e.transform.common.fontmap.MfctColor;

import java.awt.Point;

public abstract class BaseElement extends VectorItem
    implements Comparable
{

    private MfctColor color;
    protected int x;
    protected int y;
    protected int width;
    protected int height;

    public BaseElement(int x, int y, int width, int height, MfctColor color)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.color = color;
    }

    public MfctColor getColor()
    {
        return this.color;
    }

    /**
     * Shifts only the box origin; width and height stay as they are. TextElement overrides this to
     * move its baseline too.
     */
    public void translate(Point p)
    {
        x += p.x;
        y += p.y;
    }

    public void setColor(MfctColor mfctcolor)
    {
        color = mfctcolor;
    }

    public int getX()
    {
        return this.x;
    }

    public int getY()
    {
        return this.y;
    }

    public int getWidth()
    {
        return this.width;
    }

    public int getHeight()
    {
        return this.height;
    }

    public void setBounds(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Orders by y, then x, but only when the argument is a TextElement. With this y=100 and the
     * other's y=50 the result is 1; equal y falls through to x; any other argument compares as 0.
     * Uses the raw box corner, not the print position.
     */
    public int compareTo(Object obj)
    {
        if(obj instanceof TextElement)
        {
            BaseElement graphicelement = (TextElement)obj;
            if(graphicelement.getY() < y)
                return 1;
            if(graphicelement.getY() > y)
                return -1;
            if(graphicelement.getX() < x)
                return 1;
            if(graphicelement.getX() > x)
                return -1;
        }
        return 0;
    }

    public String toString()
    {
        StringBuffer stringbuffer = new StringBuffer();
        // Prefixes the index and type text from VectorItem; color must be non-null here.
        stringbuffer.append(super.toString());
        stringbuffer.append("color=" + color.toString());
        stringbuffer.append(",box=(");
        stringbuffer.append(x);
        stringbuffer.append(", ");
        stringbuffer.append(y);
        stringbuffer.append(", ");
        stringbuffer.append(width);
        stringbuffer.append(", ");
        stringbuffer.append(height);
        stringbuffer.append(") ");
        return "XifGraphicElement[" + stringbuffer.toString() + "]";
    }

    /**
     * Used by subclass toString methods to append the box.
     */
    public String describeBbox()
    {
        StringBuffer result = new StringBuffer();
        result.append("Bbox (x,y,width,height)=(") ;
        result.append(x);
        result.append(", ");
        result.append(y);
        result.append(", ");
        result.append(width);
        result.append(", ");
        result.append(height);
        result.append(")");
        return result.toString();
    }

}
