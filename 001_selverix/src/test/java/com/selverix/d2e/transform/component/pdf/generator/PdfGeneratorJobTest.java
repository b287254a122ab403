package com.selverix.d2e.transform.component.pdf.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selverix.d2e.transform.common.GeneratorJob;
import com.selverix.d2e.transform.common.fontmap.ImageContext;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.CornerPosition;
import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.TransparencyMode;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.afp.parser.goca.PatternSymbol;
import com.selverix.d2e.transform.component.pdf.common.PdfDate;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.types.JobRecord;
import com.selverix.util.raster.BaseRaster;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.font.PDSimpleFont;
import org.apache.pdfbox.pdmodel.graphics.pattern.PDTilingPattern;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The PDF generator, behind its licence check in a job behind the engine's, writes a PDF that
 * PDFBox opens: one page per input page, each page's text where the page model put it, whether
 * the pages come alone (as from the text parser) or after a document binder.
 */
public class PdfGeneratorJobTest {

    private GeneratorJob job;

    @Before
    public void system() throws Exception {
        job = new GeneratorJob();
    }

    @After
    public void drop() throws Exception {
        job.close();
    }

    private File run(boolean documentFirst) throws Exception {
        return run(new GeneratorJob.Composer(documentFirst));
    }

    private File run(GeneratorJob.Composer composer) throws Exception {
        return run(composer, "");
    }

    private File run(GeneratorJob.Composer composer, String parms) throws Exception {
        PdfGenerator gen = (PdfGenerator) GeneratorJob.behindLicence(PdfGenerator.class, "pdfgenerator");
        GeneratorJob.initField(gen, PdfGenerator.class, "resourceMap", new HashMap());
        GeneratorJob.initField(gen, PdfGenerator.class, "settings", new PdfInfoDictionary());
        GeneratorJob.initField(gen, PdfGenerator.class, "formNames", new ArrayList());
        GeneratorJob.initField(gen, PdfGenerator.class, "xObjectNames", new ArrayList());
        GeneratorJob.initField(gen, PdfGenerator.class, "usageRecords", new ArrayList());
        GeneratorJob.initField(gen, PdfGenerator.class, "statistics2", new PdfDate());
        File out = new File(job.dir, "out.pdf");
        JobRecord record = job.run("pdfgenerator", "<parms><FdOutput><FileDef Location=\""
                + out.getPath() + "\"/></FdOutput>" + parms + "</parms>", gen, composer);
        assertEquals(GeneratorJob.errors(record), JobRecord.STATUS_FINISHED, record.getStatus());
        return out;
    }

    private void assertPages(File out) throws Exception {
        try (PDDocument doc = Loader.loadPDF(out)) {
            assertEquals(3, doc.getNumberOfPages());
            for (int n = 1; n <= 3; n++) {
                final List<TextPosition> found = new ArrayList<>();
                PDFTextStripper stripper = new PDFTextStripper() {
                    protected void processTextPosition(TextPosition text) {
                        found.add(text);
                        super.processTextPosition(text);
                    }
                };
                stripper.setStartPage(n);
                stripper.setEndPage(n);
                assertEquals(GeneratorJob.text(n), stripper.getText(doc).trim());
                TextPosition first = found.get(0);
                assertEquals(GeneratorJob.TEXT_X / 1000.0, first.getXDirAdj(), 1.0);
                assertEquals(GeneratorJob.textY(n) / 1000.0, first.getYDirAdj(), 1.0);
                assertEquals(GeneratorJob.WIDTH / 1000.0, doc.getPage(n - 1).getMediaBox().getWidth(), 0.01);
            }
        }
    }

    @Test(timeout = 30000)
    public void pagesWithoutDocumentGiveThreePagesWithTheirText() throws Exception {
        assertPages(run(false));
    }

    @Test(timeout = 30000)
    public void pagesAfterDocumentBinderGiveThreePagesWithTheirText() throws Exception {
        assertPages(run(true));
    }

    @Test(timeout = 30000)
    public void printingTurnedOffStaysOffWhenHighResolutionPrintingIsTurnedOffAfter() throws Exception {
        File out = run(new GeneratorJob.Composer(false), "<Encryption EncryptionStrength=\"128_Bit\""
                + " OwnerPassword=\"owner\" AllowPrint=\"false\" AllowHiResPrint=\"false\"/>");
        try (PDDocument doc = Loader.loadPDF(out)) {
            assertTrue(doc.isEncrypted());
            assertFalse(doc.getCurrentAccessPermission().canPrint());
        }
    }

    /** Sets every text's font to Courier with the encoding file test.enc. */
    private static GeneratorJob.Composer courierWithTestEncoding() {
        return new GeneratorJob.Composer(false) {
            protected void compose(XifPage page, int n) {
                TextElement[] texts = page.getTextElements();
                for (int i = 0; i < texts.length; i++) {
                    texts[i].getFont().getFontInstance().putFont(new ImageContext("Courier") {
                        public String getCharset() {
                            return "test.enc";
                        }
                    });
                }
            }
        };
    }

    @Test(timeout = 30000)
    public void everyLineOfAnEncodingFileGoesIntoTheDifferences() throws Exception {
        Files.write(new File(job.dir, "test.enc").toPath(),
                "65 Adieresis\n66 Odieresis\n67 Udieresis\n".getBytes("US-ASCII"));
        File out = run(courierWithTestEncoding(),
                "<FdEncoding><FileDef Location=\"" + job.dir.getPath() + "/{0}\"/></FdEncoding>"
                + "<Linearization Enabled=\"true\"/>");
        String pdf = new String(Files.readAllBytes(out.toPath()), "ISO-8859-1");
        assertTrue(pdf, pdf.contains("/Differences [\n65 /Adieresis/Odieresis/Udieresis]"));
    }

    @Test(timeout = 30000)
    public void anEncodingFileGoesIntoTheDifferencesWithoutLinearization() throws Exception {
        Files.write(new File(job.dir, "test.enc").toPath(), "65 Adieresis\n".getBytes("US-ASCII"));
        File out = run(courierWithTestEncoding(),
                "<FdEncoding><FileDef Location=\"" + job.dir.getPath() + "/{0}\"/></FdEncoding>");
        try (PDDocument doc = Loader.loadPDF(out)) {
            PDSimpleFont font = (PDSimpleFont) doc.getPage(0).getResources().getFont(COSName.getPDFName("F1"));
            assertEquals("Adieresis", font.getEncoding().getName(65));
        }
    }

    @Test(timeout = 30000)
    public void titleAndSubjectGoToTheirOwnInfoEntries() throws Exception {
        File out = run(new GeneratorJob.Composer(false),
                "<AcrobatOpen PdfTitle=\"The title\" PdfSubject=\"The subject\"/>");
        try (PDDocument doc = Loader.loadPDF(out)) {
            assertEquals("The title", doc.getDocumentInformation().getTitle());
            assertEquals("The subject", doc.getDocumentInformation().getSubject());
        }
    }

    @Test(timeout = 30000)
    public void aColouredShadeIsFilledWithItsOwnColour() throws Exception {
        File out = run(new GeneratorJob.Composer(false) {
            protected void compose(XifPage page, int n) {
                BaseRaster dots = new BaseRaster(32, 32, PatternSymbol.DOTTED_LEVEL_5.getPatternBytes(),
                        BaseRaster.DEFAULT_FORMAT, "Shade5", 0, false);
                page.addShade(new RasterObject(GeneratorJob.TEXT_X, GeneratorJob.textY(n) + 10000,
                        216000, 15000, new MfctColor(255, 0, 51), dots, CornerPosition.topLeft, 300,
                        TransparencyMode.transparent));
            }
        });
        try (PDDocument doc = Loader.loadPDF(out)) {
            PDTilingPattern pattern = (PDTilingPattern) doc.getPage(0).getResources()
                    .getPattern(COSName.getPDFName("P1"));
            List<Object> tokens = new PDFStreamParser(pattern).parse();
            int rg = -1;
            for (int i = 0; i < tokens.size(); i++) {
                if (tokens.get(i) instanceof Operator && "rg".equals(((Operator) tokens.get(i)).getName())) {
                    rg = i;
                }
            }
            assertTrue(tokens.toString(), rg >= 3);
            assertEquals(1.0, ((COSNumber) tokens.get(rg - 3)).floatValue(), 0.01);
            assertEquals(0.0, ((COSNumber) tokens.get(rg - 2)).floatValue(), 0.01);
            assertEquals(0.2, ((COSNumber) tokens.get(rg - 1)).floatValue(), 0.01);
        }
    }

    @Test(timeout = 30000)
    public void aFieldNamedLikeAnEarlierReplacementIsCountedUnderItsOwnRecord() throws Exception {
        PdfGenerator gen = (PdfGenerator) GeneratorJob.behindLicence(PdfGenerator.class, "pdfgenerator");
        List<Object> records = new ArrayList<>();
        GeneratorJob.initField(gen, PdfGenerator.class, "usageRecords", records);
        gen.recordUsage("a", "b");
        gen.recordUsage("c", "d");
        gen.recordUsage("b", "e");
        gen.recordUsage("b", "e");
        assertEquals(9, records.size());
        assertEquals("b", records.get(6));
        assertEquals(1, ((int[]) records.get(2))[0]);
        assertEquals(2, ((int[]) records.get(8))[0]);
    }

    @Test(timeout = 30000)
    public void translatorThreadsAskingForTheSameFontsShareOneNamedResourceEach() throws Exception {
        final PdfGenerator gen = (PdfGenerator) GeneratorJob.behindLicence(PdfGenerator.class, "pdfgenerator");
        GeneratorJob.initField(gen, PdfGenerator.class, "resourceMap", new HashMap());
        GeneratorJob.initField(gen, PdfGenerator.class, "formNames", new ArrayList());
        final int fonts = 2000;
        final LazyReference[][] got = new LazyReference[8][fonts];
        Thread[] threads = new Thread[got.length];
        for (int t = 0; t < threads.length; t++) {
            final LazyReference[] mine = got[t];
            threads[t] = new Thread() {
                public void run() {
                    for (int i = 0; i < fonts; i++) {
                        mine[i] = gen.getOrCreateResource("font" + i, PdfName.FONT, "Font" + i);
                    }
                }
            };
        }
        for (Thread t : threads) t.start();
        for (Thread t : threads) t.join();
        Set<String> names = new HashSet<>();
        for (int i = 0; i < fonts; i++) {
            for (int t = 1; t < got.length; t++) {
                assertSame(got[0][i], got[t][i]);
            }
            names.add(got[0][i].getResolvedType().getName());
        }
        assertEquals(fonts, names.size());
    }
}
