package com.selverix.util.raster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The mono bitmap every parser and generator passes images, shades and glyphs in.
 */
public class Raster2Test {

    /** 3 x 2 pixels, ink at (0,0) and (2,1); rows padded to whole bytes. */
    private static Raster2 sample() {
        byte[] data = { (byte) 0x80, (byte) 0x20 };
        return new Raster2(3, 2, data, Raster2.DEFAULT_FORMAT, "sample", 0, false);
    }

    @Test
    public void rotatesClockwiseInQuarterTurns() {
        Raster2 r = sample();

        Raster2 r90 = r.rotate(90);
        assertEquals(2, r90.getWidth());
        assertEquals(3, r90.getHeight());
        // (x,y) goes to (h-1-y, x)
        assertTrue(r90.getPixel(1, 0));
        assertTrue(r90.getPixel(0, 2));
        assertFalse(r90.getPixel(0, 0));

        Raster2 r180 = r.rotate(180);
        assertTrue(r180.getPixel(2, 1));
        assertTrue(r180.getPixel(0, 0));
        assertFalse(r180.getPixel(2, 0));

        Raster2 r270 = r.rotate(270);
        assertTrue(r270.getPixel(0, 2));
        assertTrue(r270.getPixel(1, 0));
        assertFalse(r270.getPixel(1, 2));
    }

    @Test
    public void bytesKeepTheirRowsAndAlignToTheAskedWidth() {
        Raster2 r = sample();
        assertArrayEquals(new byte[] { (byte) 0x80, (byte) 0x20 }, r.getBytes(null));
        byte[] words = r.getBytes(Raster2.ALIGN_WORD);
        assertArrayEquals(new byte[] { (byte) 0x80, 0, (byte) 0x20, 0 }, words);
        assertEquals(1, r.getBytesPerLine());
    }

    @Test
    public void invertTurnsPixelsButLeavesRowPaddingClear() {
        Raster2 r = sample();
        r.invert();
        assertArrayEquals(new byte[] { (byte) 0x60, (byte) 0xC0 }, r.getBytes(null));
        assertFalse(r.isAllNulls());
    }
}
