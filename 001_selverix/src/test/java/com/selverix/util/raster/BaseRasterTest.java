package com.selverix.util.raster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * The mono bitmap every parser and generator passes images, shades and glyphs in.
 */
public class BaseRasterTest {

    /** 3 x 2 pixels, ink at (0,0) and (2,1); rows padded to whole bytes. */
    private static BaseRaster sample() {
        byte[] data = { (byte) 0x80, (byte) 0x20 };
        return new BaseRaster(3, 2, data, BaseRaster.DEFAULT_FORMAT, "sample", 0, false);
    }

    @Test
    public void rotatesClockwiseInQuarterTurns() {
        BaseRaster r = sample();

        BaseRaster r90 = r.rotate(90);
        assertEquals(2, r90.getWidth());
        assertEquals(3, r90.getHeight());
        // (x,y) goes to (h-1-y, x)
        assertTrue(r90.getPixel(1, 0));
        assertTrue(r90.getPixel(0, 2));
        assertFalse(r90.getPixel(0, 0));

        BaseRaster r180 = r.rotate(180);
        assertTrue(r180.getPixel(2, 1));
        assertTrue(r180.getPixel(0, 0));
        assertFalse(r180.getPixel(2, 0));

        BaseRaster r270 = r.rotate(270);
        assertTrue(r270.getPixel(0, 2));
        assertTrue(r270.getPixel(1, 0));
        assertFalse(r270.getPixel(1, 2));
    }

    @Test
    public void bytesKeepTheirRowsAndAlignToTheAskedWidth() {
        BaseRaster r = sample();
        assertArrayEquals(new byte[] { (byte) 0x80, (byte) 0x20 }, r.getBytes(null));
        byte[] words = r.getBytes(BaseRaster.ALIGN_WORD);
        assertArrayEquals(new byte[] { (byte) 0x80, 0, (byte) 0x20, 0 }, words);
        assertEquals(1, r.getBytesPerLine());
    }

    @Test
    public void invertTurnsPixelsButLeavesRowPaddingClear() {
        BaseRaster r = sample();
        r.invert();
        assertArrayEquals(new byte[] { (byte) 0x60, (byte) 0xC0 }, r.getBytes(null));
        assertFalse(r.isAllNulls());
    }

    @Test
    public void opaqueCopyReplacesThePixelsOfTheRaster() {
        // 80 x 1 source, ink at 40..47 and 64..67; its pixels 32..71 go over a 40 x 1 raster of ink
        byte[] row = new byte[10];
        row[5] = (byte) 0xFF;
        row[8] = (byte) 0xF0;
        BaseRaster src = new BaseRaster(80, 1, row, BaseRaster.DEFAULT_FORMAT, "src", 0, false);
        WritableMonoColorRaster dst = new WritableMonoColorRaster(40, 1, "dst");
        dst.fillRegion(null);
        dst.copyFrom(src, new Point(0, 0), new Rectangle(32, 0, 40, 1), null, WritableMonoColorRaster.opaqueCopyMode);
        assertEquals("........########................####....\n", dst.getPattern().toString());
    }

    @Test
    public void resamplingAWordAlignedRasterKeepsItsRows() {
        // 17 x 3, rows of 4 bytes
        byte[] data = { (byte) 0x80, 0, (byte) 0x80, 0, 0x40, 0, 0, 0, (byte) 0xFF, (byte) 0xFF, (byte) 0x80, 0 };
        BaseRaster src = new BaseRaster(17, 3, data, BaseRaster.ALIGN_WORD, "src", 0, false);
        BaseRaster same = new RasterScaler().resampleTo(src, new Rectangle(17, 3), "same", 1);
        assertEquals(src.getPattern().toString(), same.getPattern().toString());
    }

    @Test
    public void anRgbImageBecomesAMonoRasterWithoutThePjaProperty() {
        String pja = System.clearProperty("pjaEnabled");
        try {
            BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
            image.setRGB(1, 0, 0xFFFFFF);
            BaseRaster r = BufferedImageConverter.createRaster(image, "rgb");
            assertEquals(".#.\n...\n", r.getPattern().toString());
        } finally {
            if (pja != null) System.setProperty("pjaEnabled", pja);
        }
    }
}
