package com.selverix.util.raster;

import static org.junit.Assert.assertArrayEquals;

import java.awt.Point;

import org.junit.Test;

/**
 * Metacode bitmaps come scan line by scan line; fonts turn each glyph into page order, logos are
 * built in scan order and turned as a whole when exported.
 */
public class MetacodeBitmapLayoutTest {

    /** Two scan lines of eight dots. */
    private static final byte[] SCAN = { (byte) 0x81, (byte) 0xC0 };

    @Test
    public void logoExportIsTurnedLikeAFontGlyph() {
        byte[] glyph = BaseRaster.extractBitmap(SCAN, 8, 2, 8, 8, 0);
        assertArrayEquals(new byte[] { (byte) 0x80, 0, 0, 0, 0, 0, 0x40, (byte) 0xC0 }, glyph);

        WritableMonoColorRaster logo = new WritableMonoColorRaster(8, 2, "logo");
        logo.copyFrom(new BaseRaster(8, 2, SCAN, BaseRaster.DEFAULT_FORMAT, "seg", 0, false),
                      new Point(0, 0), null, null, null);
        assertArrayEquals(glyph, logo.toByteArray(BaseRaster.EXPORT_FORMAT));
        assertArrayEquals(SCAN, logo.toByteArray(BaseRaster.ALIGN_BYTE));
    }

    @Test
    public void prepareMovesScanLinesToByteRowsInPlaceAndClearsBitsPastTheWidth() {
        // offset 1; two scan lines of 4 dots in word rows
        byte[] data = { 0x11, (byte) 0xFF, (byte) 0xAA, (byte) 0x9F, 0x55 };
        BaseRaster.prepareRasterData(data, 4, 2, 16, 8, 1);
        assertArrayEquals(new byte[] { 0x11, (byte) 0xF0, (byte) 0x90 }, new byte[] { data[0], data[1], data[2] });
    }
}
