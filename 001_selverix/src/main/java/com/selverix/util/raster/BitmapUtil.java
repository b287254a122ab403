package com.selverix.util.raster;

import java.awt.image.BufferedImage;

/**
 * Helpers for small bitmaps.
 */
public class BitmapUtil
{
    /**
     * An 8 x 8 pattern tile from 8 bytes, one a row, the leftmost pixel in the high bit; set bits
     * are black, clear bits white.
     */
    public static BufferedImage createImage(byte[] pattern)
    {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < 8; y++)
        {
            // A null or short pattern leaves the missing rows white, and bytes past the eighth are
            // ignored.
            int row = (pattern != null && y < pattern.length) ? pattern[y] & 0xFF : 0;
            for (int x = 0; x < 8; x++)
                image.setRGB(x, y, (row & (0x80 >> x)) != 0 ? 0xFF000000 : 0xFFFFFFFF);
        }
        return image;
    }
}
