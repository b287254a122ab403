package com.selverix.d2e.util.compress;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

public class Group4RoundTripTest
{
    /**
     * The encoder reads each row's color changes through BitReader.updateChangeling, so a row
     * described wrongly comes back different.
     */
    @Test
    public void imagesComeBackAfterCompressAndDecompress() throws Exception
    {
        Random random = new Random(5);
        for (int t = 0; t < 20; t++)
        {
            int width = 8 + random.nextInt(100);
            int height = 1 + random.nextInt(12);
            // Rows are padded to whole bytes: a width of 9 needs 2 bytes.
            int bytesPerRow = (width + 7) / 8;
            byte[] image = new byte[bytesPerRow * height];
            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width; x++)
                {
                    // Even rounds scatter about one black pixel in eight; odd rounds draw stripes
                    // 3 to 7 pixels wide that shift every two rows.
                    boolean black = (t % 2 == 0) ? random.nextInt(8) == 0 : ((x / (3 + t % 5)) + y / 2) % 2 == 0;
                    if (black)
                    {
                        // The most significant bit is the leftmost pixel.
                        image[y * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
                    }
                }
            }
            BitWriter compressed = new BitWriter(1000);
            new Group4().compress(new BitReader(image, 0, image.length), compressed, width, height, bytesPerRow, null);

            BitWriter decompressed = new BitWriter(1000);
            // Only the first getBytesUsed bytes of the clone are compressed data.
            new Group4().decompress(new BitReader(compressed.getBufferClone(), 0, compressed.getBytesUsed()),
                decompressed, width, height, bytesPerRow,
                new CCITTFaxImageCompressor.DecompressOptions(false, false, true, false));
            // The decompressed buffer can be longer than the image, so only image.length bytes are
            // compared.
            assertArrayEquals("image " + t, image, Arrays.copyOf(decompressed.getBufferClone(), image.length));
        }
    }

    @Test
    public void group32dCompressesAnImageThatGrowsWhenEncoded() throws Exception
    {
        // 32 pixels by 8 rows, 4 bytes per row; rows alternate 0x55 and 0xAA, so every pixel is a
        // one-pixel run and each row differs from the one above, and the output ends up larger
        // than the input.
        byte[] image = new byte[4 * 8];
        for (int i = 0; i < image.length; i++)
        {
            image[i] = (byte) ((i / 4) % 2 == 0 ? 0x55 : 0xAA);
        }
        BitWriter compressed = new BitWriter(1000);
        new Group32D().compress(new BitReader(image, 0, image.length), compressed, 32, 8, 4, null);
        assertTrue(compressed.getBytesUsed() > image.length);
    }
}
