/*
 * Holds the state shared by font-table entries: the resolved output font family, an optional
 * color, and a scale and offset that default to 1.0 and 0.0 for entries that set neither.
 * Subclasses fill these in and report their own category through getKind.
 */
package com.selverix.d2e.transform.common.fontmap;

import java.io.Serializable;

public class BaseFont implements Serializable {

    protected FontFamily font;
    protected MfctColor color;
    protected float scale = 1.0f;
    protected float offset = 0.0f;

    public BaseFont(FontFamily font) {
        setFont(font);
        color = null;
    }

    /**
     * Leaves font and color null, so subclasses using this constructor must call setFont before
     * describeFont or deriveFont.
     */
    BaseFont() {
    }

    public void setFont(FontFamily font) {
        this.font = font;
    }

    public void setColor(MfctColor color) {
        this.color = color;
    }

    public MfctColor getColor() {
        return color;
    }

    /**
     * Creates a textual description of this font table entry.
     *
     * @return Descriptive text
     */
    private String describeCurrentFont() {
        return describeFont(font);
    }

    /**
     * Creates a textual description of this font table entry.
     *
     * @param font
     * @return Descriptive text
     */
    public String describeFont(FontFamily font) {
        // Produces "Color-<color> : Font-<description>" when a color is set, otherwise just
        // "Font-<description>".
        if (color != null)
            return "Color-" + color + " : Font-" + font.describe();
        else
            return "Font-" + font.describe();
    }

    public String getDefaultName() {
        return "DEFAULT";
    }

    /**
     * Returns a new FontFamily built from the current font and the given defaults; the font held
     * here is not replaced.
     */
    protected FontFamily deriveFont(DefaultFonts defaults, MfctResource resc, MfctFontManager manager) {
        return new FontFamily(font, defaults, resc, manager);
    }

    public float getScale() {
        return scale;
    }

    public float getOffset() {
        return offset;
    }

    public FontCategory getKind() {
        return FontCategory.DEFAULT_CATEGORY;
    }

}
