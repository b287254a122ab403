/*
 * Converts this handler's inherited left, top, width and height parms to and from a
 * java.awt.Rectangle, so callers can use AWT geometry with the bounding box.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.ParmException;

import java.awt.Rectangle;

public class BoundingBox extends XftRectangleParmHandler
{
    public Rectangle toRectangle()
    {
        return new Rectangle(getLeft(), getTop(), getWidth(), getHeight());
    }
    
    public void setFromRectangle(Rectangle rectIn) throws ParmException
    {
        // Rectangle keeps int fields, so these double-returning getters cast back to int without
        // losing any value.
        setLeft((int)rectIn.getX());
        setTop((int)rectIn.getY());
        setHeight((int)rectIn.getHeight());
        setWidth((int)rectIn.getWidth());
    }
}
