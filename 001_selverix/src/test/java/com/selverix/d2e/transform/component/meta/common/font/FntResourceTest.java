package com.selverix.d2e.transform.component.meta.common.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selverix.d2e.transform.component.meta.parser.RecordReader;
import com.selverix.util.raster.BaseRaster;

import org.junit.Test;

/**
 * A Metacode FNT font: header, character table and glyph bits read into page-order rasters.
 */
public class FntResourceTest {

    private static final int CODE = 0x21;

    /**
     * A portrait font with one glyph at code 0x21: two scan lines of one byte, 0x81 and 0xC0,
     * stored at word 1 of the raster area (remap 1: bytes swapped in each word).
     */
    private static byte[] font() {
        byte[] f = new byte[512 + 512 + 4];
        f[0] = 'P';
        f[1] = 'F';
        f[16] = (byte) CODE;      // last code
        f[32] = 1;                // remap: words byte-swapped
        f[46] = 0;                // eight byte character entries
        for (int code = 0; code <= CODE; code++) {
            int e = 512 + code * 8;
            f[e + 1] = 2;         // no raster
        }
        int e = 512 + CODE * 8;
        f[e] = 3;                 // leading space
        f[e + 1] = 0;
        f[e + 2] = 1;             // ink block: word 1
        // 512 - cols in the low 9 bits, (128 - rows) * 2 in the high byte: cols 2, rows 1
        f[e + 4] = (byte) 0xFE;
        f[e + 5] = (byte) 0xFF;
        f[e + 6] = 4;             // width
        f[1024 + 2] = (byte) 0xC0;
        f[1024 + 3] = (byte) 0x81;
        return f;
    }

    @Test
    public void glyphScanLinesBecomeColumnsFirstDotAtTheBottom() throws Exception {
        byte[] f = font();
        FntResource font = new FntResource(new RecordReader("test.fnt", f, 0, f.length), "TEST", false);

        assertEquals(PageOrientation.PORTRAIT, font.getOrientation());
        assertEquals(3, font.getLeadingSpace(CODE));
        assertEquals(4, font.getWidth(CODE));
        assertNull(font.getRaster(0x20));
        BaseRaster glyph = font.getRaster(CODE);
        assertEquals(2, glyph.getWidth());
        assertEquals(8, glyph.getHeight());
        assertEquals("#.\n..\n..\n..\n..\n..\n.#\n##\n", glyph.getPattern().toString());
    }

    @Test
    public void glyphPastTheEndOfTheDataIsLeftOut() throws Exception {
        byte[] f = font();
        f[512 + CODE * 8 + 2] = 9;  // ink block beyond the raster area
        FntResource font = new FntResource(new RecordReader("test.fnt", f, 0, f.length), "TEST", false);

        assertNull(font.getRaster(CODE));
        assertEquals(4, font.getWidth(CODE));
    }

    @Test
    public void blankGlyphOfALandscapeFontHasNoBitmapToRotate() throws Exception {
        byte[] f = font();
        f[0] = 'L';
        FntResource font = new FntResource(new RecordReader("test.fnt", f, 0, f.length), "TEST", false);

        assertNull(new FntCharacter(font, 0x20).getBitmapOrDefault());
    }
}
