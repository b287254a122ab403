package com.selverix.d2e.transform.component.pdf.parser.font;

import com.selverix.d2e.transform.common.xif.PageOrientation;
import com.selverix.util.raster.BaseRaster;
import com.selverix.util.raster.WritableMonoColorRaster;
import org.junit.Test;

import java.awt.Point;
import java.awt.Rectangle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * PDF fonts as the parser builds them: CMaps read from their source, glyphs named by the font and
 * text rendered with the glyph images.
 */
public class PdfFontTest
{
    @Test
    public void cidcharMapsEachCodeToItsOwnCid() throws Exception
    {
        CMap map = CMapParser.parseCMap("2 begincidchar <001B> 5 <0003> 27 endcidchar".getBytes());

        assertEquals(5, map.lookup((char) 0x1B));
        // 27 is also a code of the map, but the CID is not looked up again
        assertEquals(27, map.lookup((char) 0x03));
    }

    @Test
    public void bfrangeWithAnArrayMapsEachCodeToItsArrayValue() throws Exception
    {
        CMap map = CMapParser.parseCMap("1 beginbfrange <0001> <0002> [<0041> <0043>] endbfrange".getBytes());

        assertEquals('A', map.lookup((char) 0x01));
        assertEquals('C', map.lookup((char) 0x02));
    }

    @Test
    public void caronLettersDecodeToTheirOwnCodes()
    {
        PdfFont font = new PdfFont("Test");
        font.setWidths(new int[256]);
        String[] names = new String[256];
        names[0x8A] = "Scaron";
        names[0x9A] = "scaron";
        names[0x8E] = "Zcaron";
        names[0x97] = "emdash";
        font.setCharNames(names);
        font.loadGlyphs();

        assertEquals("\u008A\u009A\u008E\u0097",
                font.decode(new byte[] {(byte) 0x8A, (byte) 0x9A, (byte) 0x8E, (byte) 0x97}));
    }

    @Test
    public void eachGlyphIsDrawnAfterTheAdvanceOfThePreviousOne()
    {
        PdfFont font = new PdfFont("Test");
        int[] widths = new int[256];
        widths['A'] = 10;
        widths['B'] = 10;
        font.setWidths(widths);
        font.setBBox(new int[] {0, 0, 10, 10});
        WritableMonoColorRaster black = new WritableMonoColorRaster(10, 10, "glyph");
        black.fillRegion(new Rectangle(0, 0, 10, 10));
        font.setGlyphOverride('A', black);
        font.setGlyphOverride('B', black);
        String[] names = new String[256];
        names['A'] = "A";
        names['B'] = "B";
        font.setCharNames(names);
        font.loadGlyphs();

        // at 12000 the glyph images keep their size
        BaseRaster text = font.renderBytes(new Point(0, 0), 12000, "AB".getBytes(), PageOrientation.LEFT_TO_RIGHT, 0, 0);

        assertEquals(20, text.getWidth());
        assertTrue(text.getPixel(5, 5));
        assertTrue(text.getPixel(15, 5));
    }
}
