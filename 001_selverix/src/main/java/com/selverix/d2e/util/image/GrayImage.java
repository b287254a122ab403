/*
 * Eight-bit gray image that can turn itself into a bilevel image by ordered dithering against a
 * table of 8x8 bit patterns, one pattern per band of gray levels.
 */
package com.selverix.d2e.util.image;

import com.selverix.d2e.util.compress.BitWriter;

public class GrayImage extends ImageBase {
    /**
     * Each of the 14 rows is an 8x8 pattern with one byte per column and one bit per row; the rows
     * go from all bits set to none set, so lower levels pick denser patterns.
     */
    int[][] ditherMatrix = { { 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff },
            { 0xff, 0xff, 0xff, 0x7f, 0xff, 0xff, 0xff, 0xf7 },
            { 0xff, 0x7f, 0xff, 0xf7, 0xff, 0x7f, 0xff, 0xf7 },
            { 0xff, 0xee, 0xff, 0xbb, 0xff, 0xee, 0xff, 0xbb },
            { 0xee, 0xbb, 0xee, 0xbb, 0xee, 0xbb, 0xee, 0xbb },
            { 0xaa, 0x77, 0xaa, 0xdd, 0xaa, 0x77, 0xaa, 0xdd },
            { 0x55, 0xaa, 0x55, 0xaa, 0x55, 0xaa, 0x55, 0xaa },
            { 0xaa, 0x55, 0xaa, 0x45, 0xaa, 0x55, 0xaa, 0x54 },
            { 0x55, 0x22, 0x55, 0x88, 0x55, 0x22, 0x55, 0x88 },
            { 0x22, 0x88, 0x22, 0x88, 0x22, 0x88, 0x22, 0x88 },
            { 0x88, 0x00, 0x22, 0x00, 0x88, 0x00, 0x22, 0x00 },
            { 0x08, 0x00, 0x80, 0x00, 0x08, 0x00, 0x80, 0x00 },
            { 0x00, 0x00, 0x00, 0x80, 0x00, 0x00, 0x00, 0x08 },
            { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 } };

    /**
     * Constructor for GrayImage.
     * 
     * @param width
     * @param height
     * @param data
     */
    public GrayImage(int width, int height, byte[] data) {
        super(width, height, 8, data);
        super.components = 1;
    }

    protected ImageBase toBilevel() {
        BitWriter writer = new BitWriter(width * height);
        int padding = 0;

        // Each output row is padded with off bits to a whole byte, e.g. width 10 gives 6 padding
        // bits.
        if (width % 8 != 0) {
            padding = 8 - (width % 8);
        }

        int level;
        // 256 / 14 + 1 gives 19 gray levels per pattern, so level 0 maps to row 0 and level 255 to
        // row 13.
        int dimension = 256 / (ditherMatrix.length) + 1;

        int pos = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                level = (int) data[pos++] & 0xff;

                // The column comes from x % 8 and the bit from y % 8, with y % 8 = 0 at the top
                // bit; e.g. level 100 uses row 5, and at x = 1, y = 0 it tests 0x77 & 0x80, which
                // is 0, so an off bit is written.
                if ((ditherMatrix[level / dimension][x % 8] & (1 << (7 - (y % 8)))) > 0) {
                    writer.writeOn(1);
                } else {
                    writer.writeOff(1);
                }
            }

            if (padding != 0) {
                writer.writeOff(padding);
            }

        }

        return new BilevelImage(width, height, writer.getBufferClone(), null);
    }

    protected ImageBase toGray() {
        return this;
    }

    protected ImageBase toRgb() {
        return null;
    }

    public int getTypeCode() {
        return ImageBase.TYPE_5;
    }

    public ImageBase resample(int targetWidth, int targetHeight) {
        return null;
    }
}
