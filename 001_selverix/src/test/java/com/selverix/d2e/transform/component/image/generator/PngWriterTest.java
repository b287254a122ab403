package com.selverix.d2e.transform.component.image.generator;

import static org.junit.Assert.assertEquals;

import com.selverix.util.raster.NamedRaster;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The image generator writes each page raster as a PNG: a standard reader must read it back with
 * the page size and the set bits black on white.
 */
public class PngWriterTest {

    @Test
    public void pageRasterReadsBackAsPng() throws Exception {
        // The filled region covers columns 2 to 10 and rows 1 to 2, as the loop below expects.
        NamedRaster raster = new NamedRaster(13, 4, "page");
        raster.fillRegion(new Rectangle(2, 1, 9, 2));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new PngWriter().writeImage(raster, out, null, (short) 0);

        BufferedImage image = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(13, image.getWidth());
        assertEquals(4, image.getHeight());
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 13; x++) {
                boolean set = x >= 2 && x < 11 && y >= 1 && y < 3;
                // Alpha is masked off so that only the colour is compared.
                assertEquals("pixel " + x + "," + y, set ? 0x000000 : 0xFFFFFF,
                        image.getRGB(x, y) & 0xFFFFFF);
            }
        }
    }
}
