package com.selverix.d2e.transform.common.fontmap;

import java.io.Serializable;

/**
 * How a XIF font names its glyphs: by code only (DEFAULT), by glyph name, or through an ICU
 * table.
 */
public class GlyphNameType implements Serializable {

    public static final GlyphNameType DEFAULT = new GlyphNameType(0, "DEFAULT");

    public static final GlyphNameType GLYPH_NAME = new GlyphNameType(1, "GLYPH_NAME");

    public static final GlyphNameType ICU_TABLE = new GlyphNameType(2, "ICU_TABLE");

    private int code;
    private String label;

    private GlyphNameType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Deserialization returns the shared constant for codes 0 to 2, so identity comparison with
     * DEFAULT, GLYPH_NAME or ICU_TABLE still holds. Any other code keeps the instance read.
     */
    private Object readResolve() {
        switch (code) {
            case 0: return DEFAULT;
            case 1: return GLYPH_NAME;
            case 2: return ICU_TABLE;
            default: return this;
        }
    }

    public String toString() {
        return this.label;
    }
}
