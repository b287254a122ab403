package com.selverix.d2e.util.compress;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * The CCITT fax filter a PDF image stream goes through, built as the PDF parser builds it: from
 * the image width and height.
 */
public class CcittFaxDecoderTest {

    @Test
    public void aTwoDimensionalFaxImageDecodesToItsRows() throws Exception {
        int width = 200, height = 10, bytesPerRow = 25;
        byte[] image = new byte[bytesPerRow * height];
        for (int y = 2; y < 9; y++)
            for (int x = 4; x < 150; x++)
                image[y * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
        BitWriter compressed = new BitWriter(1000);
        new Group32D().compress(new BitReader(image, 0, image.length), compressed, width, height, bytesPerRow, null);

        StreamFilter filter = new CcittFaxDecoder(ImageCompressor.GROUP32D_COMPRESSION, width, height);
        assertArrayEquals(image, filter.decodeAll(compressed.getBufferClone()));
    }
}
