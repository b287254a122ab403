package com.selverix.d2e.transform.component.meta.common.jsl.value;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The MASK of a TABLE: a mask character that matches any byte, then character specs, each a group
 * of characters that stand for the bytes of one TCODE class. Written MASK=('@',('#'),('$','%')).
 */
public class JslValueTableMask implements JslValue
{
    /**
     * One group of characters.
     */
    public static class CharSpec
    {
        /**
         * This is a raw list. toJslString casts each element to JslValueChar, so only JslValueChar
         * parts may be added.
         */
        private final List parts = new ArrayList();

        public void addPart(JslValueChar part)
        {
            parts.add(part);
        }

        public List getParts()
        {
            return parts;
        }
    }

    private final JslValueChar mask;
    private final List charSpecs;

    public JslValueTableMask(JslValueChar mask, List charSpecs)
    {
        this.mask = mask;
        this.charSpecs = charSpecs;
    }

    public JslValueChar getMask()
    {
        return mask;
    }

    /**
     * The character specs, or null when only the mask character was given.
     */
    public List getCharSpecs()
    {
        return charSpecs;
    }

    public String toJslString()
    {
        // A null list writes the mask alone, without parentheses. An empty list writes it inside
        // parentheses, so '@' and ('@') stay distinct.
        if (charSpecs == null)
            return mask.toJslString();
        StringBuffer sb = new StringBuffer("(");
        sb.append(mask.toJslString());
        for (Iterator i = charSpecs.iterator(); i.hasNext();)
        {
            sb.append(", (");
            // Each element of charSpecs must be a CharSpec, or this cast throws
            // ClassCastException.
            for (Iterator p = ((CharSpec) i.next()).getParts().iterator(); p.hasNext();)
            {
                sb.append(((JslValueChar) p.next()).toJslString());
                if (p.hasNext())
                    sb.append(", ");
            }
            sb.append(")");
        }
        sb.append(")");
        return sb.toString();
    }

    public String toString()
    {
        return "JslValueTableMask: " + toJslString();
    }
}
