package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.transform.common.xif.font.Glyph;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The glyphs of a XIF font by the character code they are drawn for. A later glyph put for the
 * same code replaces the earlier one.
 */
public class GlyphTable implements Serializable {

    private final HashMap glyphs = new HashMap();

    public void putGlyph(int code, Glyph glyph) {
        // The code is boxed into an Integer key, so lookups match by value. A null glyph can be
        // stored, and it then reads back like a missing one.
        glyphs.put(Integer.valueOf(code), glyph);
    }

    /** The glyph for the character, or null when none was put. */
    public Glyph getGlyph(int code) {
        return (Glyph) glyphs.get(Integer.valueOf(code));
    }

    public int size() {
        return glyphs.size();
    }
}
