package com.selverix.d2e.transform.common.xif;

import com.selverix.d2e.util.color.RgbColor;

/**
 * A background shaded through a table of colours (kind 16): its type is the number of colours.
 */
public class XifIndexedGradient extends BackgroundElement {

    private final RgbColor[] colors;

    public XifIndexedGradient(int count) {
        colors = new RgbColor[count];
        // The type is the number of colours, e.g. 3 for a three-colour table.
        setType(count);
    }

    public int getKind() {
        return ElementKind.constantType16;
    }

    /** Sets colour i from components between 0 and 1. */
    public void setColorAt(int i, float red, float green, float blue) {
        // Each component is scaled to 0..255 and rounded: 0.5 gives 128, 1.0 gives 255; an index
        // outside 0..count-1 throws.
        colors[i] = new RgbColor(Math.round(red * 255), Math.round(green * 255), Math.round(blue * 255));
    }

    public RgbColor getColor(int i) {
        // Null for a colour that was never set.
        return colors[i];
    }
}
