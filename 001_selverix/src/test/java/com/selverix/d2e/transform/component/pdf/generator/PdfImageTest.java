package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.common.xif.ImageItem;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.color.Palette;
import com.selverix.d2e.util.image.PaletteImage;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * The generator's image XObject for an image that comes as an ImageBase.
 */
public class PdfImageTest {

    @Test
    public void paletteImageSamplesSelectTheirOwnPaletteEntries() throws Exception {
        // black, white and red; one pixel of each
        PaletteImage picture = new PaletteImage(3, 1, 8, new byte[] { 0, 1, 2 });
        // Three RGB entries of 3 bytes each, where -1 is the byte 0xFF.
        picture.setPalette(new Palette(new byte[] { 0, 0, 0, -1, -1, -1, -1, 0, 0 }));
        PdfImage image = new PdfImage("img", new PdfName("I1"), new ImageItem(0, 0, 3000, 1000, picture));
        D2eByteArrayOutputStream out = new D2eByteArrayOutputStream(null);

        // The image must be prepared before writeTo8 writes it.
        image.prepareWrite(null);
        image.writeTo8(out);

        String s = out.toString("ISO-8859-1");
        // With 8 bits a sample, Decode [0 255] lets sample value k select palette entry k, so
        // sample 2 picks red.
        assertTrue(s, s.contains("/Decode [0 255]"));
    }
}
