package com.selverix.d2e.transform.component.image.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.transform.component.image.generator.parm.AdjustColumnsParmHandler;
import com.selverix.d2e.transform.component.image.generator.parm.TiffCompressEnum;
import com.selverix.util.raster.NamedRaster;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.junit.Test;

/**
 * The image generator writes a page as a one-strip TIFF (header, IFD, resolutions, strings, the
 * Group 4 encoded bits): a standard reader must find the page size and the pixels in it.
 */
public class TiffWriterTest {

    @Test
    public void group4PageReadsBackAsTiff() throws Exception {
        // The filled region covers columns 3 to 14 and rows 1 to 3.
        NamedRaster raster = new NamedRaster(21, 5, "page");
        raster.fillRegion(new Rectangle(3, 1, 12, 3));
        AdjustColumnsParmHandler options = new AdjustColumnsParmHandler();
        options.setTiffCompress(TiffCompressEnum.group4);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new TiffWriter().writeImage(raster, out, options, (short) 0);

        ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(out.toByteArray()));
        // next() throws NoSuchElementException when no TIFF reader is registered with ImageIO.
        ImageReader reader = ImageIO.getImageReadersByFormatName("tiff").next();
        reader.setInput(in);
        // Passing true makes the reader walk every directory, so the stream must hold exactly one
        // page.
        assertEquals(1, reader.getNumImages(true));
        BufferedImage image = reader.read(0);
        assertEquals(21, image.getWidth());
        assertEquals(5, image.getHeight());
        for (int y = 0; y < 5; y++) {
            for (int x = 0; x < 21; x++) {
                boolean set = x >= 3 && x < 15 && y >= 1 && y < 4;
                assertEquals("pixel " + x + "," + y, set ? 0x000000 : 0xFFFFFF,
                        image.getRGB(x, y) & 0xFFFFFF);
            }
        }
    }

    @Test
    public void failingOutputIsReported() throws Exception {
        NamedRaster raster = new NamedRaster(21, 5, "page");
        AdjustColumnsParmHandler options = new AdjustColumnsParmHandler();
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        new TiffWriter().writeImage(raster, whole, options, (short) 0);

        // the output fails in the directory, then in the last page's data
        for (final int room : new int[] { 8, whole.size() - 1 }) {
            // Only write(int) is overridden. OutputStream's array writes call it once a byte, so
            // every byte counts against room.
            OutputStream full = new OutputStream() {
                int left = room;
                public void write(int b) throws IOException {
                    // The first room bytes are accepted and the next one fails.
                    if (left-- <= 0) {
                        throw new IOException("disk full");
                    }
                }
            };
            try {
                // The IOException must come out wrapped in a SelverixException. A bare IOException
                // is not caught here and would end the test in error.
                new TiffWriter().writeImage(raster, full, options, (short) 0);
                fail("no error with room for " + room + " bytes");
            } catch (SelverixException e) {
                // reported
            }
        }
    }
}
