package com.selverix.d2e.transform.component.image.generator;

import static com.selverix.d2e.transform.component.txt.parser.TextJob.darkPixels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selverix.d2e.transform.component.txt.parser.TextJob;
import com.selverix.d2e.types.JobRecord;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The text parser's pages through the image generator, started behind its licence check: one PNG
 * a page, named by the page's number in place of {0}, dark where the input put its text and rule.
 */
public class ImageGeneratorJobTest {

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
    public void textPagesGiveOnePngEach() throws Exception {
        job.write("in.txt", "PRINT(\"Hello world\",72000,72000,0)\nPGBK()\n"
                + "PRINT(\"Page two\",72000,72000,0)\nLINE(72000,144000,540000,151200)\n");

        JobRecord record = job.run("imagegenerator", "<OutType>PNG</OutType><FdOutput><FileDef Location=\""
                + new File(job.dir, "page{0}.png").getPath() + "\"/></FdOutput>",
                TextJob.behindLicence(ImageGenerator.class, "imagegenerator"));

        assertEquals(JobRecord.STATUS_FINISHED, record.getStatus());
        assertFalse(new File(job.dir, "page{0}.png").exists());
        BufferedImage first = ImageIO.read(new File(job.dir, "page1.png"));
        BufferedImage second = ImageIO.read(new File(job.dir, "page2.png"));
        assertEquals(2550, first.getWidth());
        assertEquals(3300, second.getHeight());
        // the text stands on its baseline (row 300) from column 300 on; nothing is below it
        assertTrue(darkPixels(first, new Rectangle(300, 200, 600, 100)) > 1000);
        assertEquals(0, darkPixels(first, new Rectangle(0, 320, 2550, 2980)));
        // the rule fills its rectangle and nothing else below the text
        assertEquals(1950 * 30, darkPixels(second, new Rectangle(300, 600, 1950, 30)));
        assertEquals(1950 * 30, darkPixels(second, new Rectangle(0, 420, 2550, 2880)));
    }

    @Test(timeout = 20000)
    public void widthAlreadyAMultipleIsNotRoundedUp() throws Exception {
        job.write("in.txt", "PRINT(\"Hello world\",72000,72000,0)\n");

        JobRecord record = job.run("imagegenerator", "<OutType>PNG</OutType>"
                + "<AdjustWidth AdjustMethod=\"RoundColsUp\" AdjustValue=\"2\"/><FdOutput><FileDef Location=\""
                + new File(job.dir, "page{0}.png").getPath() + "\"/></FdOutput>",
                TextJob.behindLicence(ImageGenerator.class, "imagegenerator"));

        assertEquals(JobRecord.STATUS_FINISHED, record.getStatus());
        // 2550 columns are a multiple of 2 already
        assertEquals(2550, ImageIO.read(new File(job.dir, "page1.png")).getWidth());
    }

    @Test(timeout = 20000)
    public void blankPageWithoutFormIsWrittenAsItsOwnImage() throws Exception {
        job.write("in.txt", "PGBK()\nPRINT(\"Page two\",72000,72000,0)\n");

        JobRecord record = job.run("imagegenerator", "<OutType>PNG</OutType><FdOutput><FileDef Location=\""
                + new File(job.dir, "page{0}.png").getPath() + "\"/></FdOutput>",
                TextJob.behindLicence(ImageGenerator.class, "imagegenerator"));

        assertEquals(JobRecord.STATUS_FINISHED, record.getStatus());
        BufferedImage first = ImageIO.read(new File(job.dir, "page1.png"));
        assertEquals(2550, first.getWidth());
        assertEquals(0, darkPixels(first, new Rectangle(0, 0, 2550, 3300)));
        assertTrue(darkPixels(ImageIO.read(new File(job.dir, "page2.png")), new Rectangle(300, 200, 600, 100)) > 1000);
    }
}
