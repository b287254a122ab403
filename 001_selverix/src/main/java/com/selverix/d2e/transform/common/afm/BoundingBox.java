package com.selverix.d2e.transform.common.afm;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * BoundingBox is an immutable object which is returned from 
 * {@link AfmReader#getFontBBox()}.
 *
 */
public class BoundingBox
{
    /**
     * One shared debug context for all boxes; construction logs entry, the box at level 9, and
     * exit.
     */
    private final static DebugContext debugContext = 
        Debug.getDC("com.selverix.d2e.transform.common.afm.nda");

    private final float llx;
    private final float lly;
    private final float urx;
    private final float ury;

    /**
     * Creates a new <code>BoundingBox</code> instance using the specified
     * parameters.
     * 
     * @param inLlx - the x coordinate of the lower-left corner
     * @param inLly - the y coordinate of the lower-left corner
     * @param inUrx - the x coordinate of the upper-right corner
     * @param inUry - the y coordinate of the upper-right corner
     */
    BoundingBox(float inLlx, float inLly, float inUrx, float inUry)
    {
        // The constructor is package private so only readers in this package create boxes; outside
        // code sees them through the getters.
        debugContext.entry();

        // The corners are stored exactly as given, with no check that llx is at most urx or lly at
        // most ury, so an inverted box is kept as is.
        llx = inLlx;
        lly = inLly;
        urx = inUrx;
        ury = inUry;
        
        if (debugContext.isEnabled(9))
        {
            debugContext.log(9, toString());
        }
        debugContext.exit();
    }

    /**
     * Returns the Llx.
     * @return Llx 
     */
    public float getLlx()
    {
        return llx;
    }

    /**
     * Returns the Lly.
     * @return Lly 
     */
    public float getLly()
    {
        return lly;
    }

    /**
     * Returns the Urx.
     * @return Urx 
     */
    public float getUrx()
    {
        return urx;
    }

    /**
     * Returns the Ury.
     * @return Ury 
     */
    public float getUry()
    {
        return ury;
    }

    
    /*
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        // The format matches the one AfmReader embeds between braces in its own toString.
        buffer.append("Llx=");
        buffer.append(llx);
        buffer.append(", Lly=");
        buffer.append(lly);
        buffer.append(", Urx=");
        buffer.append(urx);
        buffer.append(", Ury=");
        buffer.append(ury);
        return buffer.toString();
    }
}
