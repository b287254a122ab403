package com.selverix.d2e.transform.component.tif.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.transform.common.AbstractTransformComponent;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.tif.parser.parm.TiffParserParmHandler;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.util.queue.QueueFactory;
import com.selverix.d2e.xdc.common.SinkJob;
import com.selverix.util.raster.BaseRaster;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job T4: the TIFF parser, in a job behind the engine's licence check and behind its own, hands
 * each page of a 2-page TIFF to the next component with the black pixels where the input put them.
 */
public class TiffParserJobTest {

    private SinkJob job;

    @Before
    public void system() throws Exception {
        job = new SinkJob();
    }

    @After
    public void drop() throws Exception {
        job.close();
    }

    /** What TiffParser's constructor does after its licence check (and its field initializers). */
    private static void build(AbstractTransformComponent p, ParmHandler parms) throws Exception {
        TiffParserParmHandler jobParms = (TiffParserParmHandler) parms;
        set(p, "collectComments", jobParms.getAsciiDataComments());
        set(p, "collectMetaData", jobParms.getEntriesAsMeteData());
        set(p, "firstPage", true);
        set(p, "lastPage", false);
        set(p, "pageId", 1);
        set(p, "jobParms", parms);
        set(p, "needsHeader", true);
        set(p, "ioUtility", p.getSystem().getIoUtility());
        int translators = jobParms.getTuning().getTranslatorCount();
        int iothreads = jobParms.getTuning().getIOThreadCount();
        if (iothreads == 0 && translators > 0) {
            iothreads = 1;
        }
        if (translators > 0) {
            set(p, "pageQueue", QueueFactory.getFifoQueue("TiffParser-PageQueue",
                    jobParms.getTuning().getInputQueueSize(), 1, translators));
        } else {
            translators = 1;
        }
        if (iothreads > 0) {
            SinkJob.set(p, AbstractTransformComponent.class, "queue", QueueFactory.getSequentialQueue(
                    "TiffParser-XifBinderQueue", jobParms.getTuning().getOutputQueueSize(), translators, 1));
        } else {
            set(p, "savedPages", new ArrayList());
        }
    }

    private static void set(Object p, String name, Object value) throws Exception {
        SinkJob.set(p, TiffParser.class, name, value);
    }

    private JobRecord run(File input) throws Exception {
        return run(input, "");
    }

    private JobRecord run(File input, String tuning) throws Exception {
        return job.run("tiffparser", "<parms><FdInput><FileDef Location=\"" + input.getPath()
                + "\"/></FdInput>" + tuning + "</parms>", new SinkJob.BehindCheck("TiffParser", TiffParser.class,
                TiffParserJobTest::build));
    }

    /** Each page is black in its own square (page 1 at x 20..59, page 2 at x 120..159, y 30..69). */
    private void assertTwoPagesWithTheirSquares(JobRecord record) {
        assertEquals(SinkJob.errors(record), JobRecord.STATUS_FINISHED, record.getStatus());
        assertEquals(2, job.pages.size());
        for (int page = 0; page < 2; page++) {
            ScaledImage[] images = job.pages.get(page).getImageElements();
            assertEquals(1, images.length);
            BaseRaster raster = images[0].getRaster();
            assertEquals(200, raster.getWidth());
            assertEquals(100, raster.getHeight());
            int x = 20 + 100 * page;
            assertTrue("page " + page, raster.getPixel(x + 20, 50));
            assertTrue("page " + page, raster.getPixel(x, 30));
            assertFalse("page " + page, raster.getPixel(x - 1, 50));
            assertFalse("page " + page, raster.getPixel(120 - 100 * page + 20, 50));
            assertFalse("page " + page, raster.getPixel(x + 20, 70));
        }
    }

    @Test(timeout = 30000)
    public void group4PagesReachTheSinkWithTheirPixels() throws Exception {
        assertTwoPagesWithTheirSquares(run(job.write("g4.tif", twoPages("CCITT T.6"))));
    }

    @Test(timeout = 30000)
    public void uncompressedPagesReachTheSinkWithTheirPixels() throws Exception {
        assertTwoPagesWithTheirSquares(run(job.write("raw.tif", twoPages(null))));
    }

    @Test(timeout = 30000)
    public void translatorThreadsWithoutAnIoThreadStillParseThePages() throws Exception {
        assertTwoPagesWithTheirSquares(run(job.write("g4.tif", twoPages("CCITT T.6")),
                "<Tuning TranslatorCount=\"1\" IOThreadCount=\"0\"/>"));
    }

    @Test(timeout = 30000)
    public void anIoThreadWithoutTranslatorThreadsEndsItsPages() throws Exception {
        assertTwoPagesWithTheirSquares(run(job.write("g4.tif", twoPages("CCITT T.6")),
                "<Tuning TranslatorCount=\"0\" IOThreadCount=\"1\"/>"));
    }

    @Test(timeout = 30000)
    public void missingInputEndsTheJobWithItsError() throws Exception {
        JobRecord record = run(new File(job.dir, "missing.tif"));

        assertEquals(JobRecord.STATUS_ERRORED, record.getStatus());
        assertEquals(0, job.pages.size());
    }

    @Test
    public void eachStripIsPlacedAtItsOwnHeight() throws Exception {
        // 16 x 8 pixels at 72 dpi (1000 units a pixel) in two strips of 4 rows
        TiffPage tiff = new TiffPage(1, null);
        tiff.setWidth(16);
        tiff.setHeight(8);
        tiff.setXResolution(72);
        tiff.setYResolution(72);
        tiff.setRowsPerStrip(4);
        tiff.setCompression(1);
        for (int strip = 0; strip < 2; strip++) {
            tiff.addStripByteCount(8);
            tiff.addStrip(new byte[8]);
        }
        XifPage page = new XifPage(1);
        page.setPageId(612000);
        page.setPageSequence(792000);

        tiff.addRasterImages(page, 0, 0, 0, 0, null, BaseRaster.ROTATE_NONE);

        ScaledImage[] images = page.getImageElements();
        assertEquals(2, images.length);
        assertEquals(4000, images[0].getHeight());
        assertEquals(4000, images[1].getHeight());
    }

    /** A 2-page bilevel TIFF (WhiteIsZero), each page black in its own square only, in the given compression. */
    private static byte[] twoPages(String compression) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
        ImageOutputStream ios = ImageIO.createImageOutputStream(out);
        writer.setOutput(ios);
        writer.prepareWriteSequence(null);
        for (int page = 0; page < 2; page++) {
            // bit 1 is black (WhiteIsZero), as in fax images
            byte[] gray = {(byte) 255, 0};
            BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_BYTE_BINARY,
                    new IndexColorModel(1, 2, gray, gray, gray));
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 200, 100);
            g.setColor(Color.BLACK);
            g.fillRect(20 + 100 * page, 30, 40, 40);
            g.dispose();
            ImageWriteParam param = writer.getDefaultWriteParam();
            if (compression != null) {
                param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                param.setCompressionType(compression);
            }
            writer.writeToSequence(new IIOImage(image, null, null), param);
        }
        writer.endWriteSequence();
        ios.close();
        return out.toByteArray();
    }
}
