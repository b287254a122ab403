package com.selverix.d2e.transform.component.pcl.generator;

import static org.junit.Assert.assertEquals;

import com.selverix.d2e.transform.common.fontmap.PclSymbolSet;

import org.junit.Test;

/**
 * Before PCL text is written, the generator selects the font of the PCL output font table with
 * escape sequences: typeface, spacing, size, style, stroke weight and symbol set.
 */
public class PsFontTest {

    private static String setup(PsFont font) {
        PclOutputStream out = new PclOutputStream("setup");
        font.writeFontSetup(out);
        return new String(out.exportAllData()).replace('\u001b', '~');
    }

    @Test
    public void proportionalFontSelectsHeightAndSymbolSet() {
        // Helvetica bold from the PCL defaults: typeface 4, style 0, weight 3, symbol set 19U
        PsFont font = new PsFont(PclSymbolSet.SET_4_19U_0_3, true, 12);
        assertEquals("~(s4T~(s0P~(s12.0V~(s0S~(s3B~(19U", setup(font));
    }

    @Test
    public void fixedFontSelectsPitch() {
        PsFont font = new PsFont(PclSymbolSet.SET_3_19U_1_0, false, 10);
        assertEquals("~(s3T~(s1P~(s10.0H~(s1S~(s0B~(19U", setup(font));
    }
}
