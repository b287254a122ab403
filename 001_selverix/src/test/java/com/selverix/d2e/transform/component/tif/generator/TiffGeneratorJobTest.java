package com.selverix.d2e.transform.component.tif.generator;

import static com.selverix.d2e.transform.component.txt.parser.TextJob.darkPixels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selverix.d2e.transform.component.txt.parser.TextJob;
import com.selverix.d2e.types.JobRecord;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The text parser's pages through the TIFF generator, started behind its licence check: one TIFF
 * image a page (a letter page at 300 dpi), dark where the input put its text and its rule.
 */
public class TiffGeneratorJobTest {

    private TextJob job;

    @Before
    public void start() throws Exception {
        job = new TextJob();
    }

    @After
    public void stop() throws Exception {
        job.close();
    }

    @Test(timeout = 20000)
    public void textPagesGiveOneTiffPageEach() throws Exception {
        // text on its baseline one inch in; a rule two inches down, a tenth of an inch thick
        job.write("in.txt", "PRINT(\"Hello world\",72000,72000,0)\nPGBK()\n"
                + "PRINT(\"Page two\",72000,72000,0)\nLINE(72000,144000,540000,151200)\n");
        File out = new File(job.dir, "out.tif");

        // Positions in the input are in thousandths of a point: 72000 is one inch, or 300 pixels
        // at 300 dpi.
        JobRecord record = job.run("tiffgenerator",
                "<FdOutput><FileDef Location=\"" + out.getPath() + "\"/></FdOutput>",
                TextJob.behindLicence(TiffGenerator.class, "tiffgenerator"));

        assertEquals(JobRecord.STATUS_FINISHED, record.getStatus());
        ImageInputStream in = ImageIO.createImageInputStream(out);
        ImageReader reader = ImageIO.getImageReadersByFormatName("tiff").next();
        reader.setInput(in);
        // true lets the reader search the whole stream for the image count.
        assertEquals(2, reader.getNumImages(true));
        BufferedImage first = reader.read(0);
        BufferedImage second = reader.read(1);
        in.close();
        // Letter size at 300 dpi: 8.5 x 300 = 2550 wide and 11 x 300 = 3300 high.
        assertEquals(2550, first.getWidth());
        assertEquals(3300, first.getHeight());
        // the text stands on its baseline (row 300) from column 300 on; nothing is below it
        assertTrue(darkPixels(first, new Rectangle(300, 200, 600, 100)) > 1000);
        assertEquals(0, darkPixels(first, new Rectangle(0, 320, 2550, 2980)));
        assertEquals(0, darkPixels(first, new Rectangle(0, 0, 300, 3300)));
        // the rule fills its rectangle and nothing else below the text
        assertEquals(1950 * 30, darkPixels(second, new Rectangle(300, 600, 1950, 30)));
        // The same count over the whole area below the text shows there is no dark pixel outside
        // the rule.
        assertEquals(1950 * 30, darkPixels(second, new Rectangle(0, 420, 2550, 2880)));
    }
}
