package com.selverix.d2e.transform.common.xif;

import com.selverix.d2e.transform.common.fontmap.MfctColor;

/**
 * A hyperlink on text: either to a place in the output (internal) or to an external address.
 */
public class Link
{
    public static final int TYPE_EXTERNAL = 0;
    public static final int TYPE_INTERNAL = 1;

    /**
     * Fixed by the constructor: an external link has no internal target, an internal one no
     * external target.
     */
    private final int type;
    private final String externalTarget;
    private final InternalTarget internalTarget;
    /**
     * Null colour and no underline until set.
     */
    private MfctColor color;
    private boolean underlined;

    public Link(String externalTarget)
    {
        this.type = TYPE_EXTERNAL;
        this.externalTarget = externalTarget;
        this.internalTarget = null;
    }

    public Link(InternalTarget internalTarget)
    {
        this.type = TYPE_INTERNAL;
        this.externalTarget = null;
        this.internalTarget = internalTarget;
    }

    public int getType()
    {
        return type;
    }

    public boolean isInternal()
    {
        return type == TYPE_INTERNAL;
    }

    public String getExternalTarget()
    {
        return externalTarget;
    }

    public InternalTarget getInternalTarget()
    {
        return internalTarget;
    }

    /** The target page of an internal link, -1 for an external one. */
    public int getPage()
    {
        // Tests the target rather than the type, so an internal link made with a null target also
        // gives -1.
        return (internalTarget == null) ? -1 : internalTarget.getPage();
    }

    public MfctColor getColor()
    {
        return color;
    }

    public void setColor(MfctColor color)
    {
        this.color = color;
    }

    public boolean isUnderlined()
    {
        return underlined;
    }

    public void setUnderlined(boolean underlined)
    {
        this.underlined = underlined;
    }

    public String toString()
    {
        // An internal target prints through its own toString, so a null target prints as "null".
        return "Link[" + (isInternal() ? String.valueOf(internalTarget) : externalTarget) + "]";
    }
}
