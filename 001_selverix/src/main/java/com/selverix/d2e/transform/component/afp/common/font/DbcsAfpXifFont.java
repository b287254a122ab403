package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.resource.ResourceException;
import com.selverix.d2e.transform.common.xif.font.Glyph;
import com.selverix.d2e.transform.component.afp.common.resource.FontLookup;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * A double-byte font made of single-byte sections: the first byte of a character selects the
 * section (0x41 to 0xFE), the second byte the character within that section's character set and
 * code page. Sections are loaded through a font lookup when they are first used; the font's
 * metrics are those of its first section.
 */
public class DbcsAfpXifFont extends AfpXifFont2
{
    private static final DebugContext debugContext =
        Debug.getDC("com.selverix.d2e.transform.component.afp.common.font.DbcsAfpXifFont");

    /** A section's character set and code page, and its font once loaded. */
    private static class Section implements java.io.Serializable
    {
        final String charset;
        final String codepage;
        /**
         * This stays null until a load succeeds. A failed load leaves it null, so a later
         * getSection call tries again.
         */
        AfpXifFont2 font;

        Section(String charset, String codepage)
        {
            this.charset = charset;
            this.codepage = codepage;
        }
    }

    /** The lookup is not kept when the font is cached; it is set again after the font is reused. */
    private transient FontLookup resource;
    /**
     * The keys are Integer section ids in a TreeMap, so loadAllSections visits sections in
     * ascending first-byte order.
     */
    private final Map sections = new TreeMap();
    /**
     * This is set once; the metrics are never taken again, even if later sections differ.
     */
    private boolean metricsTaken = false;

    /**
     * @param resource  the lookup the sections are loaded through
     * @param repeat    the character rotation in quarter turns
     * @param name      the font name
     * @param shortName the short name of the font
     */
    public DbcsAfpXifFont(FontLookup resource, int repeat, String name, String shortName)
    {
        super();
        this.resource = resource;
        this.fontName = name;
        this.orientation = repeat;
        setName(name);
        setDoubleByte(true);
    }

    /**
     * Adds the section selected by a first byte.
     */
    public void addSection(int sectionId, String charset, String codepage)
    {
        // Adding an id that already exists replaces the earlier section, together with any font
        // already loaded for it.
        sections.put(new Integer(sectionId), new Section(charset, codepage));
    }

    public boolean hasResource()
    {
        // This is false after the font is deserialized, because the lookup is transient, and stays
        // false until setResource is called.
        return resource != null;
    }

    public void setResource(FontLookup resource)
    {
        this.resource = resource;
    }

    /**
     * Loads every section not loaded yet.
     */
    public void loadAllSections()
    {
        // Each getSection call takes the lock separately; the loop as a whole does not hold it.
        for (Iterator it = sections.keySet().iterator(); it.hasNext();)
        {
            getSection(((Integer) it.next()).intValue());
        }
    }

    /**
     * The font of a section, loaded on first use; null if there is no such section or it cannot
     * be loaded.
     */
    public synchronized AfpXifFont2 getSection(int sectionId)
    {
        Section section = (Section) sections.get(new Integer(sectionId));
        if (section == null)
        {
            return null;
        }
        // Without a lookup nothing is loaded and null is returned, but the section stays unloaded,
        // so a call made after setResource loads it.
        if (section.font == null && resource != null)
        {
            try
            {
                section.font = resource.lookupFont(section.charset, section.codepage);
            }
            catch (ResourceException e)
            {
                debugContext.exception(e);
                debugContext.log(1, "Section " + sectionId + " of " + fontName + " could not be loaded");
            }
            // The metrics come from the first section to load successfully, which is not
            // necessarily the lowest id.
            if (section.font != null && !metricsTaken)
            {
                takeMetrics(section.font);
            }
        }
        return section.font;
    }

    /**
     * The font's overall metrics come from its first loaded section.
     */
    private void takeMetrics(AfpXifFont2 font)
    {
        metricsTaken = true;
        setPointSize(font.getPointSize());
        setTypefaceName(font.getFamilyName());
        setMaxAscender(font.getMaxAscender());
        setMaxDescender(font.getMaxDescender());
        setMaxCharWidth(font.getMaxCharWidth());
        setSpaceCharWidth(font.getWeight());
        setSpacingHeight(font.getLeading());
        setMaxBaselineOffset(font.getMaxBaselineOffset());
        Dimension d = font.getMaxCharDimension();
        // When the section gives no maximum character dimension, the current value is kept.
        if (d != null)
        {
            setMaxCharDimension(d);
        }
    }

    public Glyph getGlyphByBytes(int b1, int b2)
    {
        AfpXifFont2 font = getSection(b1);
        // The section font is addressed as a single-byte font: first byte 0, second byte as the
        // code.
        return (font == null) ? null : font.getGlyphByBytes(0, b2);
    }

    public Glyph getGlyphByCode(int code)
    {
        // The code 0x4281 selects section 0x42 and character 0x81. A code above 0xFFFF yields a
        // first byte with no section, and so null.
        return getGlyphByBytes(code >> 8, code & 0xff);
    }

    public boolean isSpaceBytes(int high, int low)
    {
        AfpXifFont2 font = getSection(high);
        // The result is false when the section is missing or cannot be loaded.
        return (font != null) && font.isSpaceCode(low);
    }

    public boolean isSpaceCode(int code)
    {
        return isSpaceBytes(code >> 8, code & 0xff);
    }
}
