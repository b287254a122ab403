package com.selverix.d2e.transform.component.meta.common.jsl.value;

/**
 * One entry of a DJDE IMAGE list: the image name, where it goes (primary and secondary axis),
 * the H (highlighted), T (transparent: filled later by a graphic of that name) and D flags, a
 * label pair and the inks. The parser attaches the image resource (an ImgResource) once it is
 * loaded; it is held untyped so that the JSL compiler does not depend on the parser.
 */
public class JslValueDjdeImage implements JslValue
{
    private final String name;
    private final JslValueSize primary;
    private final JslValueSize secondary;
    private final boolean highlighted;
    private final boolean transparent;
    private final boolean duplex;
    private final IntPairValue pattern;
    private final JslInkSet inkSet;
    /**
     * This is the only field that is not final. It stays null until setResource is called, so
     * getResource returns null before the image is loaded.
     */
    private Object resource;

    public JslValueDjdeImage(String name, JslValueSize primary, JslValueSize secondary, boolean highlighted,
            boolean transparent, boolean duplex, IntPairValue pattern, JslInkSet inkSet)
    {
        this.name = name;
        this.primary = primary;
        this.secondary = secondary;
        this.highlighted = highlighted;
        this.transparent = transparent;
        this.duplex = duplex;
        this.pattern = pattern;
        this.inkSet = inkSet;
    }

    public String getName()
    {
        return name;
    }

    /**
     * The position on the primary axis in 1/72000 inch; 0 when none was given.
     */
    public Integer getPrimary()
    {
        // A missing position reads as 0, so 0 cannot be told apart from no position given here.
        return Integer.valueOf(primary == null ? 0 : primary.resolveDefault());
    }

    /**
     * The position on the secondary axis in 1/72000 inch; 0 when none was given.
     */
    public Integer getSecondary()
    {
        return Integer.valueOf(secondary == null ? 0 : secondary.resolveDefault());
    }

    public boolean isHighlighted()
    {
        return highlighted;
    }

    public boolean isTransparent()
    {
        return transparent;
    }

    public boolean isDuplex()
    {
        return duplex;
    }

    public IntPairValue getPattern()
    {
        return pattern;
    }

    public JslInkSet getInkSet()
    {
        return inkSet;
    }

    /**
     * The resource set by setResource, as the type the caller expects.
     */
    public <T> T getResource()
    {
        // The cast is unchecked. A wrong T fails with ClassCastException where the caller assigns
        // the result, not inside this method.
        return (T) resource;
    }

    public void setResource(Object resource)
    {
        this.resource = resource;
    }

    public String toJslString()
    {
        // Only the parts that were given are written, in a fixed order: name, primary, secondary,
        // H, T, D, pattern, inks. An absent part leaves no empty slot, so the later parts move
        // forward.
        StringBuffer sb = new StringBuffer("(");
        sb.append(name);
        if (primary != null)
            sb.append(", ").append(primary.toJslString());
        if (secondary != null)
            sb.append(", ").append(secondary.toJslString());
        if (highlighted)
            sb.append(", H");
        if (transparent)
            sb.append(", T");
        if (duplex)
            sb.append(", D");
        if (pattern != null)
            sb.append(", ").append(pattern.toJslString());
        if (inkSet != null)
            sb.append(", ").append(inkSet.toJslString());
        sb.append(")");
        return sb.toString();
    }

    public String toString()
    {
        return "JslValueDjdeImage: " + toJslString();
    }
}
