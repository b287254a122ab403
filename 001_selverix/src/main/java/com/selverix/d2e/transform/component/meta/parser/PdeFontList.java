/*
 * Resolves the fonts listed in a PDE FONTS value by index, loading each font from the resource
 * handler the first time it is requested and keeping it for later calls. Spacing height comes from
 * the entry's size, resolved with the accuracy setting, and falls back to the loaded font when the
 * entry gives none. For positions outside the list the lookups return null, false, zero or an
 * empty name instead of throwing.
 */
package com.selverix.d2e.transform.component.meta.parser;

import com.selverix.d2e.transform.component.meta.common.font.MetaXifFont;
import com.selverix.d2e.transform.component.meta.common.jsl.value.FontEntry;
import com.selverix.d2e.transform.component.meta.common.jsl.value.FontsArrayValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueSize;
import com.selverix.d2e.transform.component.meta.parser.parm.AccuracyEnum;
import com.selverix.d2e.transform.component.meta.parser.resource.FntResource;
import com.selverix.d2e.transform.component.meta.parser.resource.MetaResourceHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.ArrayList;

public class PdeFontList {

    private static final DebugContext dc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.parser.PdeFontList.getFont");

    /**
     * Entries in list order; an entry's position is the font index used by every lookup.
     */
    private FontEntry[] fontEntries;
    /**
     * Loaded font resources, one slot per entry, each null until first requested.
     */
    private FntResource[] fontCache;
    private FontsArrayValue fontSpec;
    private MetaResourceHandler fontSource;
    private AccuracyEnum parmContext;

    /**
     * @param fontSource The source of the font data.
     * @param fontSpec   The jsl value that describes the fonts used by some PDE
     * @param parmContext The setting used to resolve the spacing sizes.
     */
    public PdeFontList(MetaResourceHandler fontSource, FontsArrayValue fontSpec, AccuracyEnum parmContext) {
        this.fontSource = fontSource;
        this.fontSpec = fontSpec;
        this.parmContext = parmContext;
        FontEntry currentEntry = null;
        // Only the entry references are copied; the cache starts with every slot empty.
        ArrayList fontEntryList = fontSpec.getItems();
        int nbrFontEntries = fontEntryList.size();
        fontEntries = new FontEntry[nbrFontEntries];
        fontCache = new FntResource[nbrFontEntries];
        for (int idx = 0; idx < nbrFontEntries; idx++) {
            currentEntry = (FontEntry) fontEntryList.get(idx);
            fontEntries[idx] = currentEntry;
        }
    }

    public FontEntry[] getEntries() {
        return fontEntries;
    }

    public MetaXifFont getFont(int index, long recordCount, boolean isCRCEnabled) {
        dc.entry();
        MetaXifFont retval = null;
        // Valid indices run from 0 to the count minus one; with three entries, index 3 is logged
        // as outside 0 - 2 and null comes back.
        if (index < fontCache.length && index >= 0) {
            if (fontCache[index] == null) {
                // The slot is checked again while holding the lock on the cache array, so two
                // threads asking at once do not both load the same font.
                synchronized (fontCache) {
                    if (fontCache[index] == null) {
                        String fontName = fontEntries[index].getFont().getText();
                        fontCache[index] = fontSource.getFntResource(fontName, isCRCEnabled);
                    }
                }
            }
            // If the handler returned null the slot stays empty, so this call returns null and the
            // next call tries to load again.
            if (fontCache[index] != null) {
                retval = fontCache[index].getFontMetrics();
            }
        } else {
            if (dc.isEnabled(1)) {
                dc.log(
                    1,
                    "Requested font index is invalid for the list. Index="
                        + index
                        + ", valid range is 0 - "
                        + (fontCache.length - 1));
            }
            retval = null;
        }
        dc.exit();
        return retval;
    }

    public int getFontCount() {
        return fontEntries.length;
    }

    public boolean isFontPresent(int fontIndex) {
        boolean retval;
        if (fontIndex >= 0 && fontIndex < fontEntries.length) {
            retval = fontEntries[fontIndex].getFont() != null;
        } else {
            retval = false;
        }
        return retval;
    }

    private JslValueSize getEntrySpec(int fontIndex) {
        JslValueSize retval = null;
        if (fontIndex >= 0 && fontIndex < fontEntries.length)
            retval = fontEntries[fontIndex].getSize();
        return retval;
    }

    public String toString() {
        return fontSpec.toJslString();
    }

    public int getSpacingHeight(int fontIndex) {
        int spacingHeight = 0;
        JslValueSize spec = getEntrySpec(fontIndex);
        if (spec != null) {
            // A zero or negative resolved size counts as unset.
            spacingHeight = spec.resolveAt72000(parmContext);
        }
        // If the spacing height wasn't set, default it to the inherent size of the font
        if (spacingHeight <= 0) {
            // The fallback loads the font if needed and uses its getStyle value; the height stays
            // 0 when the font cannot be loaded.
            MetaXifFont font = getFont(fontIndex, 0, false);
            if (font != null)
                spacingHeight = font.getStyle();
        }
        return spacingHeight;
    }

    /**
     * Returns the flag of the spacing value of the given font entry, or false if it has none.
     */
    public boolean hasFixedSpacing(int fontIndex) {
        boolean retval = false;
        JslValueSize spec = getEntrySpec(fontIndex);
        if (spec != null) {
            retval = spec.differsByMode();
        }
        return retval;
    }

    public String getFontName(int fontIndex) {
        String name = "";
        // Out-of-range indices and null entries give an empty name.
        if (fontEntries != null && fontIndex >= 0 && fontEntries.length > fontIndex && fontEntries[fontIndex] != null) {
            name = fontEntries[fontIndex].getFont().getText();
        }
        return name;
    }

    public String describeFonts() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("\n");
        buffer.append("Number of fonts: ");
        buffer.append(getFontCount());
        buffer.append("\n");
        for (int idx = 0; idx < fontEntries.length; idx++) {
            buffer.append("Font " + idx + ": ");
            buffer.append(getFontName(idx));
            buffer.append(", spacing height=");
            buffer.append(getSpacingHeight(idx));
            // Uses integer division by 240, so 2400 and 2500 both show as 10.
            buffer.append("(" + (getSpacingHeight(idx) / 240) + ")");
            // Any font not yet loaded is loaded here, so describing the list can trigger resource
            // reads.
            MetaXifFont font = getFont(idx, 0, false);
            if (font == null)
                buffer.append(" UNLOADABLE!");
            else {
                buffer.append(" MaxGlyphRows=");
                buffer.append(font.getMaxGlyphSize());
                buffer.append("(" + font.getMaxWidth() + ")");
            }
            buffer.append("\n");

        }
        return buffer.toString();
    }
}
