package com.selverix.d2e.transform.component.meta.generator;

import static org.junit.Assert.assertEquals;

import com.selverix.d2e.transform.common.GeneratorJob;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.BarcodeObject;
import com.selverix.d2e.transform.common.xif.FormElement;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.common.xif.TransparencyMode;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.meta.parser.MetaParserLineDataTest;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.common.ApplicationParmHandler;
import com.selverix.util.raster.BaseRaster;
import com.selverix.jobs.D2eProcess;
import com.selverix.jobs.JobManager;
import com.selverix.jobs.SystemBehindLicence;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A text job through the Metacode generator (which checks no licence) writes Metacode records,
 * which the Metacode parser, started behind its licence check, reads back into the same pages:
 * the same text, and an image (a DJDE GRAPHICS) where it was put.
 */
public class MetaGeneratorJobTest {

    /**
     * Metacode records (RDW) with ANSI carriage control, whose records place their own text; the
     * generator's DJDE identifier is the default "$SELVERIX$", its end-of-report string "$EOR$"
     * (a DJDE that matched the RSTACK test would end the report and go back to J1). The
     * initial JDE J1 has no readable font: the preamble's DJDE selects J2.
     */
    static final String JSL = "MC: JDL;\n"
            + "  VOLUME CODE=ASCII;\n"
            + "  LINE PCCTYPE=ANSI, VFU=V1;\n"
            + "  OUTPUT FORMAT=F1;\n"
            + "  IDEN PREFIX=A'$SELVERIX$', OFFSET=1, SKIP=12;\n"
            + "  RSTACK TEST=C1;\n"
            + "T1: TABLE CONSTANT=(A'$EOR$');\n"
            + "C1: CRITERIA CONSTANT=(1,5,EQ,T1);\n"
            + "V1: VFU ASSIGN=((1,1)), BOF=60;\n"
            + "F1: PDE BEGIN=((0 IN,0 IN)), FONTS=(L0112B,L0112C), PMODE=PORTRAIT;\n"
            + "F2: PDE BEGIN=((0 IN,0 IN)), FONTS=(NOFONT), PMODE=PORTRAIT;\n"
            + "J1: JDE;\n"
            + "  OUTPUT FORMAT=F2;\n"
            + "J2: JDE;\n"
            + "END;\n";

    /**
     * 240 units a dot at 300 dpi, as 72000 units make one inch. The image sits 1 inch across and
     * 1.5 inches down.
     */
    static final int IMAGE_X = 240 * 300;
    static final int IMAGE_Y = 240 * 450;

    /** 20 by 12 dots: a triangle, row y black from x 3 to x 3 + y - 1, from row 2. */
    static BaseRaster image() {
        // 20 dots need 3 bytes a row, with 4 padding bits at the end. The last row reaches column
        // 13.
        byte[] rows = new byte[3 * 12];
        for (int y = 2; y < 12; y++) {
            for (int x = 3; x < 3 + y; x++) {
                // The bit for column x is in byte x / 8, most significant bit first.
                rows[y * 3 + (x >> 3)] |= (byte) (0x80 >>> (x & 7));
            }
        }
        return new BaseRaster(20, 12, rows, BaseRaster.ALIGN_BYTE, "triangle", 0, false);
    }

    private SystemBehindLicence system;
    private File dir;
    private JobManager jobManager;


    @Before
    public void systemBehindTheLicenceCheck() throws Exception {
        system = new SystemBehindLicence();
        dir = system.dir;
        jobManager = system.jobManager;
    }

    @After
    public void dropSystem() throws Exception {
        system.close();
    }

    @Test(timeout = 30000)
    public void textPagesGoThroughMetacodeAndBack() throws Exception {
        // three pages of text, page 2's in another size of pages 1 and 3's font, placed in X-IF
        // units (1/72000 inch), as the text parser reads them
        MetaParserLineDataTest.write(dir, "in.txt", "FONTDEF(0,\"Default-Fixed\",100)\r\nPRINT(\"Hello\",72000,72000,0)\r\nPRINT(\"first\",72000,96000,0)\r\n"
                + "PGBK()\r\nFONTDEF(0,\"Default-Fixed\",120)\r\nPRINT(\"second\",144000,144000,0)\r\n"
                + "PGBK()\r\nPRINT(\"third\",36000,720000,0)\r\nPRINT(\"end\",360000,720000,0)\r\n");
        File out = new File(dir, "out.met");
        File project = MetaParserLineDataTest.write(dir, "job.d2eapp", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<Application Name=\"job\" Description=\"test\">\n"
                + "  <ComponentList Name=\"text\" Type=\"textparser\">\n    <output>compose</output>\n"
                + "    <parms FdInput=\"{CRLF}{d2eSysPath}in.txt\"/>\n  </ComponentList>\n"
                + "  <ComponentList Name=\"compose\" Type=\"CompositionExtension\">\n    <output>meta</output>\n  </ComponentList>\n"
                + "  <ComponentList Name=\"meta\" Type=\"metagenerator\">\n"
                + "    <parms RStack=\"$EOR$\"><FdOutput><FileDef Directives=\"{RDW}\" Location=\"" + out.getPath() + "\"/></FdOutput>\n"
                + "      <ImageOptions><FdImgs><FileDef Location=\"" + new File(dir, "{0}.img").getPath() + "\"/></FdImgs></ImageOptions>\n"
                // the preamble's DJDE selects the JDE that reads the pages
                + "      <JslMappingTable JdlName=\"MC\" JdeName=\"J2\"/></parms>\n"
                + "  </ComponentList>\n"
                + "  <Mfct><FdMfct><FileDef Location=\"" + new File("../samples/sample.d2emfct").getAbsolutePath()
                + "\"/></FdMfct></Mfct>\n</Application>\n");
        // Component list index 1 is the second one in job.d2eapp, compose. It gets the composer
        // below before the job manager runs the record.
        JobRecord record = D2eProcess.getInstance().runJob(project.getPath());
        // the composing step puts an image on page 2, and a form holding that image on page 3
        ((ApplicationParmHandler) record.getJobConfig()).getComponentList(1).setParent(new GeneratorJob.Composer(false) {
            protected void compose(XifPage page, int n) {
                if (n == 2) {
                    // The image is 20 by 12 dots: 4800 by 2880 units.
                    page.addImage(new ScaledImage(IMAGE_X, IMAGE_Y, 20 * 240, 12 * 240, MfctColor.DEFAULT, image(),
                            300, 1.0, TransparencyMode.transparent));
                } else if (n == 3) {
                    XifPage form = new XifPage(1);
                    form.addImage(new ScaledImage(0, 0, 20 * 240, 12 * 240, MfctColor.DEFAULT, image(), 300, 1.0,
                            TransparencyMode.transparent));
                    page.addFormRef(new BarcodeObject(IMAGE_X, IMAGE_Y, 20 * 240, 12 * 240, MfctColor.DEFAULT,
                            new FormElement("LOGO", form), (short) 0));
                }
            }
        });
        jobManager.runJob(record);
        // The message lists the job's errors if it did not finish.
        assertEquals(MetaParserLineDataTest.errors(record), JobRecord.STATUS_FINISHED, record.getStatus());

        // The JSL and the font are written only now, after generation, for the parser to read.
        MetaParserLineDataTest.write(dir, "MC.jsl", JSL);
        java.nio.file.Files.write(new File(dir, "L0112C.fnt").toPath(), MetaParserLineDataTest.font());
        // Parsing starts with J1. J1's font can't be read, so the pages can only be read under J2,
        // which the generator's preamble selects.
        List<XifPage> back = MetaParserLineDataTest.parse(jobManager, dir, "{RDW}" + out.getPath(), "MC", "J1");

        assertEquals(3, back.size());
        assertEquals("72000,72000:Hello|72000,96000:first|", MetaParserLineDataTest.lines(back.get(0)));
        assertEquals("144000,144000:second|", MetaParserLineDataTest.lines(back.get(1)));
        // "third" and "end" share the baseline 720000, so they come back as one line starting at
        // the first one's x.
        assertEquals("36000,720000:thirdend|", MetaParserLineDataTest.lines(back.get(2)));
        // font index 1 (page 2's font) reads as the PDE's second font
        String fonts = "";
        for (XifPage page : back) {
            fonts += page.getTextElements()[0].getFont().getFontName() + " ";
        }
        assertEquals("L0112B L0112C L0112B ", fonts);
        // the image on page 2 comes back where it was put, with its pixels
        assertEquals(0, back.get(0).getImageElements().length);
        ScaledImage[] images = back.get(1).getImageElements();
        assertEquals(1, images.length);
        assertEquals(IMAGE_X, images[0].getX());
        assertEquals(IMAGE_Y, images[0].getY());
        assertTriangle(images[0].getRaster());
        // the form on page 3 comes back as a reference to a form holding that image, where it was put
        assertEquals(0, back.get(1).getFormRefElements().length);
        BarcodeObject[] forms = back.get(2).getFormRefElements();
        assertEquals(1, forms.length);
        assertEquals(IMAGE_X, forms[0].getX());
        assertEquals(IMAGE_Y, forms[0].getY());
        assertTriangle(forms[0].getForm().getPage().getImageElements()[0].getRaster());
    }

    private static void assertTriangle(BaseRaster raster) {
        assertEquals(20, raster.getWidth());
        // The raster comes back 16 rows high; the four rows past the image's 12 must be blank.
        assertEquals(16, raster.getHeight());
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 20; x++) {
                // Row y is set from column 3 up to column 3 + y - 1, from row 2 through row 11.
                assertEquals(x + "," + y, y < 12 && x >= 3 && y >= 2 && x < 3 + y, raster.getPixel(x, y));
            }
        }
    }
}
