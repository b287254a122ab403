/*
 * Adds a color name, font name, variant and font key to the base entry, and resolves a configured
 * color name into a color through the resource.
 */
package com.selverix.d2e.transform.common.fontmap;

public abstract class ColoredFont extends BaseFont {


    protected String colorName = null;
    protected String fontName;
    protected String variant;
    protected FontNameKey mapping;

    public String getColorName() {
        return colorName;
    }

    protected void applyColor(MfctFontManager manager, String color, MfctResource resc) {

        // Color is reset first, so an empty name or one the resource cannot resolve leaves both
        // color and colorName null.
        setColor((MfctColor) null);
        colorName = null;

        if (!color.equals("")) {
            // color set for the mapping
            MfctColor mc = resc.resolveColorName(manager, color);
            if (mc != null) {
                setColor(mc);
                colorName = color;
            }
        }

    }


    public String getFontName() {
        return fontName;
    }

    public void setFontName(String name) {
        fontName = name;
    }

}
