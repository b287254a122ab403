package com.selverix.d2e.xdc.component.cprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.transform.component.tif.generator.TiffGenerator;
import com.selverix.d2e.transform.component.txt.parser.TextJob;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.common.AbstractComponent;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.component.ComponentJob;
import com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler;
import com.selverix.d2e.xdc.component.cprint.parm.ConditionParmInfoImpl;
import com.selverix.d2e.xdc.component.cprint.parm.ConstantPrintParmHandler;
import com.selverix.d2e.xdc.component.cprint.parm.DefaultTextParmHandler;

import com.selverix.util.raster.BaseRaster;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedList;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A 4-page text job through constant print into the TIFF generator (built past its licence check,
 * as the TIFF job test builds it), with the sample MFCT: the constant text of the condition is
 * drawn on every page, read back with javax.imageio.
 */
public class ConstantPrintJobTest {

    private ComponentJob job;

    /** What ConstantPrint.configure runs after its licence check. */
    static void afterCheck(AbstractComponent c, String name, ParmHandler parms, ComponentManager manager)
            throws Exception {
        // initialize comes first because each condition is loaded with the manager.
        c.initialize(name, manager);
        ConditionParmInfoImpl config = (ConditionParmInfoImpl) parms;
        // One form builder per condition, named after the condition and loaded from the parms'
        // FdImage.
        ConstantFormBuilder[] conditions = new ConstantFormBuilder[((ConstantPrintParmHandler) config).getConditionCount()];
        for (int i = 0; i < conditions.length; i++) {
            DefaultTextParmHandler dtph = ((ConstantPrintParmHandler) config).getCondition(i);
            conditions[i] = new ConstantFormBuilder(((ConditionParmHandler) dtph).getName(), dtph);
            conditions[i].load(manager, ((ConstantPrintParmHandler) config).getFdImage());
        }
        ComponentJob.field(c, "config", config);
        ComponentJob.field(c, "conditions", conditions);
        // An array of two lists, neither created yet.
        ComponentJob.field(c, "pendingLists", new LinkedList[2]);
    }

    @Before
    public void system() throws Exception {
        job = new ComponentJob();
        job.textInput(4);
        // The map lookup is exact, so the key must match the Type "ConstantPrint" exactly, case
        // included.
        job.licensed.put("ConstantPrint", ConstantPrintJobTest::afterCheck);
    }

    @After
    public void drop() throws Exception {
        job.close();
    }

    @Test(timeout = 20000)
    public void constantTextIsPrintedOnEveryPage() throws Exception {
        File out = new File(job.dir, "out.tif");
        // Put in before run, because run looks instances up while building the job.
        job.instances.put("tiffgenerator", TextJob.behindLicence(TiffGenerator.class, "tiffgenerator"));
        // the constant text stands on its baseline two inches down, one inch in
        JobRecord record = job.run(job.textParser("cprint")
                + ComponentJob.component("cprint", "ConstantPrint", "tiff",
                        "    <parms><Condition Name=\"stamp\"><Text String=\"COPY\" Xpos=\"1\" Ypos=\"2\" Units=\"1\""
                                + " PointSize=\"24\" Color=\"black\"/></Condition></parms>\n")
                + ComponentJob.component("tiff", "tiffgenerator", null,
                        "    <parms><FdOutput><FileDef Location=\"" + out.getPath() + "\"/></FdOutput></parms>\n"));

        // At 300 pixels an inch, one inch in is x 300 and a baseline two inches down is y 600. The
        // area spans x 300 to 1100 and y 500 to 600.
        assertFormOnEveryPage(record, out, new Rectangle(300, 500, 800, 100));
    }

    @Test(timeout = 20000)
    public void aReversedRangeIsPrintedOnEveryPageBetweenItsEnds() throws Exception {
        File out = new File(job.dir, "out.tif");
        job.instances.put("tiffgenerator", TextJob.behindLicence(TiffGenerator.class, "tiffgenerator"));
        // From 4 down to 2 still covers pages 2 to 4, so only page 1 is left unstamped.
        JobRecord record = job.run(job.textParser("cprint")
                + ComponentJob.component("cprint", "ConstantPrint", "tiff",
                        "    <parms><Condition Name=\"stamp\"><When When=\"Range\" From=\"4\" To=\"2\"/>"
                                + "<Text String=\"COPY\" Xpos=\"1\" Ypos=\"2\" Units=\"1\" PointSize=\"24\" Color=\"black\"/>"
                                + "</Condition></parms>\n")
                + ComponentJob.component("tiff", "tiffgenerator", null,
                        "    <parms><FdOutput><FileDef Location=\"" + out.getPath() + "\"/></FdOutput></parms>\n"));

        assertEquals(JobRecord.STATUS_FINISHED, record.getStatus());
        ImageInputStream in = ImageIO.createImageInputStream(out);
        ImageReader reader = ImageIO.getImageReadersByFormatName("tiff").next();
        reader.setInput(in);
        Rectangle area = new Rectangle(300, 500, 800, 100);
        String stamped = "";
        for (int i = 0; i < reader.getNumImages(true); i++) {
            // A page counts as stamped with more than 1000 dark pixels in the area.
            stamped += TextJob.darkPixels(reader.read(i), area) > 1000 ? "x" : "-";
        }
        in.close();
        assertEquals("-xxx", stamped);
    }

    @Test
    public void aBitmapIsReadFromItsPixelOffsetTopRowFirst() throws Exception {
        // 8 x 2 pixels, 1 bit: the rows (bottom one first) stand 4 bytes after the palette and 2
        // bytes of padding end the file
        ByteBuffer bmp = ByteBuffer.allocate(76).order(ByteOrder.LITTLE_ENDIAN);
        // File header: BM, a file size of 76, reserved 0, and pixels at offset 66. That is 14 + 40
        // header bytes, then 8 bytes of two palette entries, then the 4 bytes the test's comment
        // speaks of.
        bmp.put((byte) 'B').put((byte) 'M').putInt(76).putInt(0).putInt(66);
        // Info header of 40 bytes, 8 wide, 2 high (positive, so bottom-up), 1 plane, 1 bit.
        bmp.putInt(40).putInt(8).putInt(2).putShort((short) 1).putShort((short) 1);
        bmp.position(62 + 4);
        // Each row is padded to 4 bytes, so the second, top row starts at 70.
        bmp.put((byte) 0xF0).position(70);
        bmp.put((byte) 0x0F);
        File file = job.write("form.bmp", bmp.array());
        FileDefList list = new FileDefList("fdImage");
        list.addEntry(new FileDef(file.getPath()));
        D2EInputStream in = new IoUtility().createInputStream(list);
        BaseRaster raster = new BmpImageReader(in).getRaster();
        in.close();

        String rows = "";
        for (int y = 0; y < 2; y++) {
            for (int x = 0; x < 8; x++) {
                rows += raster.getPixel(x, y) ? "x" : "-";
            }
            rows += "/";
        }
        // y 0 is the top row, stored second as 0x0F. Reading it as xxxx---- means a pixel is true
        // where its bit is 0.
        assertEquals("xxxx----/----xxxx/", rows);
    }

    /** The 4 TIFF pages each bear the same form in the area, and nothing below it. */
    private static void assertFormOnEveryPage(JobRecord record, File out, Rectangle area) throws Exception {
        assertEquals(JobRecord.STATUS_FINISHED, record.getStatus());
        ImageInputStream in = ImageIO.createImageInputStream(out);
        ImageReader reader = ImageIO.getImageReadersByFormatName("tiff").next();
        reader.setInput(in);
        // Exactly one TIFF page per input page.
        assertEquals(4, reader.getNumImages(true));
        // The first page gives the reference. Every page must match it to the pixel.
        int form = TextJob.darkPixels(reader.read(0), area);
        assertTrue(form > 1000);
        for (int i = 0; i < 4; i++) {
            BufferedImage page = reader.read(i);
            assertEquals(form, TextJob.darkPixels(page, area));
            // From y 650 to the foot of the 2550 x 3300 page nothing may be dark.
            assertEquals(0, TextJob.darkPixels(page, new Rectangle(0, 650, 2550, 2650)));
        }
        in.close();
    }

    @Test(timeout = 30000)
    public void constantProjectsFirstPageIsPrintedOnEveryPage() throws Exception {
        // the constant project: a text job, run by FileResolver with the XifPageReflector taking
        // its pages in place of its generator
        job.write("form.txt", "PRINT(\"FORM\",72000,144000,0)\r\n");
        File form = job.write("form.d2eapp", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<Application Name=\"form\" Description=\"constant\">\n"
                + ComponentJob.component("text", "textparser", "txt",
                        "    <parms FdInput=\"{CRLF}" + new File(job.dir, "form.txt").getPath() + "\"/>\n")
                + job.textGenerator("form.out")
                + "  <Mfct><FdMfct><FileDef Location=\"" + new File("../samples/sample.d2emfct").getAbsolutePath()
                + "\"/></FdMfct></Mfct>\n</Application>\n");
        File out = new File(job.dir, "out.tif");
        job.instances.put("tiffgenerator", TextJob.behindLicence(TiffGenerator.class, "tiffgenerator"));
        JobRecord record = job.run(job.textParser("cprint")
                + ComponentJob.component("cprint", "ConstantPrint", "tiff",
                        "    <parms><Condition Name=\"form\"><Project Enable=\"true\"><FdProject><FileDef Location=\""
                                + form.getPath() + "\"/></FdProject></Project></Condition></parms>\n")
                + ComponentJob.component("tiff", "tiffgenerator", null,
                        "    <parms><FdOutput><FileDef Location=\"" + out.getPath() + "\"/></FdOutput></parms>\n"));

        // the form's text stands on its baseline two inches down, one inch in
        assertFormOnEveryPage(record, out, new Rectangle(300, 280, 1100, 330));
    }
}
