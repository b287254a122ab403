/*
 * Serves as a fallback output font for XIF rendering, built on a SimpleFont of the given size;
 * most of its queries return null, zero or "?Unknown?". Drawing passes the element's text through
 * the output target's character map and sends the result to the text renderer at the given point.
 * Without an output target nothing is drawn and only a debug line is written. Glyph decoding and
 * font reloading do nothing here.
 */
package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.transform.common.xif.PageOrientation;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.font.SimpleFont;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.io.IOException;

public class DefaultXifFont extends MfctXifFont {

    private static final DebugContext writeTextDebug =
            Debug.getDC("com.selverix.d2e.transform.common.mfct.DefaultMfctXifFont.writeText");

    private static final DebugContext breakTextDebug =
            Debug.getDC("com.selverix.d2e.transform.common.mfct.DefaultMfctXifFont.breakText");

    public DefaultXifFont(BaseFont org, int size,
                          MfctResource resc,
                          MfctFontManager manager) {
        super(new SimpleFont(size), org, resc, manager);
    }

    // default xif stuff
    public String decodeText(byte[] s) {
        return null;
    }

    public char mapGlyph(int i) {
        return 0;
    }

    protected void reloadFont(MfctFontManager manager) {
    }

    public void drawText(TextRenderer sg, TextElement te, OutputTarget target,
                         int textStyle, int textVariation, Point at,
                         PageOrientation orientation, Object resource)
            throws IOException {

        DebugContext debug = writeTextDebug;
        debug.entry();

        // The character map comes from the target's spec; a null map in drawConverted means
        // characters pass through unchanged.
        if (target != null)
            drawConverted(sg, target.getSpec(), textStyle, textVariation, at, te.getText(),
                    orientation, te.getBaselineX(), te.getLength(), resource);

        else {
            debug.log(1, "can't raster default font");
        }

        debug.exit();

    }

    /**
     * Draws text that has been passed through a charmap
     */
    private void drawConverted(TextRenderer sg, CharacterMap cm,
                               int textStyle, int textVariation, Point pos, String utext,
                               PageOrientation orientation,
                               int ap, int al, Object resource)
            throws IOException {

        DebugContext debug = breakTextDebug;
        debug.entry();
        debug.log(9, "point=" + pos + " : text=" + utext);

        // Text is walked through a character list, and each resulting char is appended in order to
        // build the converted string.
        UnicodeCharacterList outText = new UnicodeCharacterList(utext);
        StringBuffer buff = new StringBuffer();
        boolean raster;
        char c, buffChar;
        int charVal;

        for (int i = 0; i < outText.size(); i++) {

            c = outText.charAt(i);

            if (cm != null) {

                charVal = cm.getMapping(c);

                // indicates that the character should be raster
                if (charVal == -1) {
                    raster = true;
                    buffChar = c;
                } else {
                    raster = false;
                    // The cast keeps the low 16 bits, so a map output of 0x10041 would emit
                    // 0x0041.
                    buffChar = (char) charVal;
                }

            } else {
                raster = false;
                buffChar = c;
            }

            // isEnabled guards the string concatenation, so it is skipped when level 9 logging is
            // off.
            if (debug.isEnabled(9))
                debug.log(9, "input=" + c + " : output=" + buffChar + " : raster=" + raster);

            buff.append(buffChar);
        }

        // The whole converted string is drawn in one call at the start point; no per-character
        // positions are computed.
        sg.drawText(pos.x, pos.y, buff.toString(), 0,
                resource);

        debug.exit();

    } // drawConverted


    public FormatType getRenderMode() {
        return FormatType.UNKNOWN;
    }

    public GlyphNameType getGlyphMode() {
        return GlyphNameType.DEFAULT;
    }

    public int getCharCount() {
        return 0;
    }

    public int getGlyphCount() {
        return 0;
    }

    public String getFontName() {
        return "?Unknown?";
    }

    public String getFontFamily() {
        return "?Unknown?";
    }

    public String getFontStyle() {
        return "?Unknown?";
    }

    public CharacterMap getCharIndexTable() {
        return null;
    }

    public String getFontKey() {

        String key;

        // Uses the family name when the font is a SimpleFont, otherwise the description.
        if (font instanceof SimpleFont) {
            key = getFontInstance().getFamilyName();
        } else {
            key = getDescription();
        }

        return key;
    }

    public MfctXifFont.FontType getFontType() {
        return MfctXifFont.DEFAULT_TYPE;
    }

}
