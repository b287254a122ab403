package com.selverix.d2e.transform.component.image.generator.png;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

public class PngEncoderTest {

    private static BufferedImage decode(byte[] png) throws Exception {
        assertNotNull(png);
        BufferedImage read = ImageIO.read(new ByteArrayInputStream(png));
        assertNotNull(read);
        return read;
    }

    @Test
    public void packedRowsDecodeToTheSamePixels() throws Exception {
        // 10 x 2, two bytes per row: row 0 has pixels 0 and 9 set, row 1 pixel 4
        byte[] rows = {(byte) 0x80, (byte) 0x40, (byte) 0x08, 0};
        BufferedImage read = decode(new PngEncoder().encodeBytes(rows, 10, 2, 2, 6));
        assertEquals(10, read.getWidth());
        assertEquals(2, read.getHeight());
        for (int y = 0; y < 2; y++)
            for (int x = 0; x < 10; x++)
                assertEquals("pixel " + x + "," + y, (y == 0 && (x == 0 || x == 9)) || (y == 1 && x == 4) ? 1 : 0,
                             read.getRaster().getSample(x, y, 0));
    }

    @Test
    public void rasterPixelsArePackedOneBitEach() throws Exception {
        BufferedImage image = new BufferedImage(11, 3, BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < 3; y++)
            for (int x = 0; x < 11; x++)
                image.getRaster().setSample(x, y, 0, (x + y) % 3 == 0 ? 1 : 0);
        BufferedImage read = decode(new PngEncoder(image, 6).encodeImage());
        for (int y = 0; y < 3; y++)
            for (int x = 0; x < 11; x++)
                assertEquals("pixel " + x + "," + y, image.getRaster().getSample(x, y, 0), read.getRaster().getSample(x, y, 0));
    }
}
