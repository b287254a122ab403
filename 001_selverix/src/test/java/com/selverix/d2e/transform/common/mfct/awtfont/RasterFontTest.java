package com.selverix.d2e.transform.common.mfct.awtfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * RasterFont's command line renders a string in a TrueType font to a bilevel TIFF: each
 * character's glyph appears once, side by side on a common baseline.
 */
public class RasterFontTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Only fonts under /usr/share/fonts are searched. Sorting makes the pick the same on every run
     * on one machine, and finding none makes the tests skip instead of fail.
     */
    private static Optional<Path> anyTrueTypeFont() throws IOException {
        Path fonts = Paths.get("/usr/share/fonts");
        if (!Files.isDirectory(fonts))
            return Optional.empty();
        try (Stream<Path> s = Files.walk(fonts)) {
            return s.filter(p -> p.toString().toLowerCase().endsWith(".ttf")).sorted().findFirst();
        }
    }

    /**
     * Arguments to main in order: font file, point size, dpi, output path, text. The file name
     * joins text and dpi, so each render in a test writes its own file.
     */
    private BufferedImage render(String font, String text, String dpi) throws Exception {
        File out = new File(tmp.getRoot(), text + dpi + ".tif");
        RasterFont.main(new String[] {font, "24", dpi, out.getPath(), text});
        BufferedImage image = ImageIO.read(out);
        assertTrue("no TIFF written for " + text, image != null);
        return image;
    }

    /**
     * A pixel counts as black when its RGB bits are all zero; alpha is masked off.
     */
    private static int blackPixels(BufferedImage image) {
        int n = 0;
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
                if ((image.getRGB(x, y) & 0xffffff) == 0)
                    n++;
        return n;
    }

    /**
     * Doubling the text must exactly double both width and black pixels at an unchanged height.
     * Any space or overlap added between glyphs fails this.
     */
    @Test
    public void mainRendersTextToTiff() throws Exception {
        Optional<Path> font = anyTrueTypeFont();
        Assume.assumeTrue("no TrueType font installed", font.isPresent());

        BufferedImage one = render(font.get().toString(), "H", "100");
        BufferedImage two = render(font.get().toString(), "HH", "100");

        // 24 points at 100 dpi are about 33 pixels: the raster holds ascent plus descent
        assertTrue("height " + one.getHeight(), one.getHeight() > 15 && one.getHeight() < 60);
        assertEquals(one.getHeight(), two.getHeight());
        assertTrue(blackPixels(one) > 0);
        assertEquals(2 * blackPixels(one), blackPixels(two));
        assertEquals(2 * one.getWidth(), two.getWidth());
    }

    /**
     * Two pixels of rounding are allowed each way: a 33-pixel-high raster at 72 dpi may be 64 to
     * 68 at 144.
     */
    @Test
    public void rasterGrowsWithDpi() throws Exception {
        Optional<Path> font = anyTrueTypeFont();
        Assume.assumeTrue("no TrueType font installed", font.isPresent());

        BufferedImage low = render(font.get().toString(), "H", "72");
        BufferedImage high = render(font.get().toString(), "H", "144");

        // twice the dpi gives about twice the raster each way
        assertTrue(low.getHeight() + " at 72, " + high.getHeight() + " at 144",
                Math.abs(high.getHeight() - 2 * low.getHeight()) <= 2);
        assertTrue(low.getWidth() + " at 72, " + high.getWidth() + " at 144",
                Math.abs(high.getWidth() - 2 * low.getWidth()) <= 2);
    }
}
