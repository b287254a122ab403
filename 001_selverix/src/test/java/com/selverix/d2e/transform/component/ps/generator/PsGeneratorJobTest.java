package com.selverix.d2e.transform.component.ps.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.transform.common.AbstractMetaComponent;
import com.selverix.d2e.transform.common.GeneratorJob;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.DuplexMode;
import com.selverix.d2e.transform.common.xif.LayerOrder;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.vector.PathCommand;
import com.selverix.d2e.transform.common.xif.vector.VectorPathList;
import com.selverix.d2e.transform.common.xif.vector.XifVectorBezier;
import com.selverix.d2e.transform.common.xif.vector.XifVectorPath;
import com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.util.queue.ObjectQueue;

import java.awt.Point;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The PostScript generator, behind its licence check in a job behind the engine's, writes one
 * page per input page with its text, and the shade pattern's /stringarray as hex strings, the
 * form the prolog's image procedures read (raw bytes there stop an interpreter).
 */
public class PsGeneratorJobTest {

    private GeneratorJob job;

    @Before
    public void system() throws Exception {
        job = new GeneratorJob();
    }

    @After
    public void drop() throws Exception {
        job.close();
    }

    @Test(timeout = 30000)
    public void threePagesWithTextAndHexShadeData() throws Exception {
        // The generator is built through its licence check. Its fields that the job does not fill
        // are then given fresh values by reflection before the run.
        PsGenerator gen = (PsGenerator) GeneratorJob.behindLicence(PsGenerator.class, "psgenerator");
        GeneratorJob.initField(gen, PsGenerator.class, "resources", new HashMap());
        GeneratorJob.initField(gen, PsGenerator.class, "documentWriter", new PsProlog());
        GeneratorJob.initField(gen, PsGenerator.class, "stateTracker", new PageState());
        GeneratorJob.initField(gen, PsGenerator.class, "fontNames", new ArrayList());
        GeneratorJob.initField(gen, PsGenerator.class, "formNames", new ArrayList());
        GeneratorJob.initField(gen, PsGenerator.class, "usages", new ArrayList());
        File out = new File(job.dir, "out.ps");
        JobRecord record = job.run("psgenerator", "<parms><FdOutput><FileDef Location=\""
                + out.getPath() + "\"/></FdOutput></parms>", gen, false);
        assertEquals(GeneratorJob.errors(record), JobRecord.STATUS_FINISHED, record.getStatus());

        String ps = new String(Files.readAllBytes(out.toPath()), "ISO-8859-1");
        assertTrue(ps.startsWith("%!PS"));
        // With a limit of -1, split keeps trailing empty pieces, so the piece count less one is
        // the number of showpage occurrences, even when one ends the file.
        assertEquals(3, ps.split("showpage", -1).length - 1);
        assertTrue(ps.contains("%%Pages: 3"));
        for (int n = 1; n <= 3; n++) {
            assertTrue(ps.contains("(" + GeneratorJob.text(n) + ")"));
        }
        // DOTALL lets the lazy group span the lines up to the closing bracket; every array found
        // is checked.
        Matcher arrays = Pattern.compile("/stringarray \\[\n(.*?)\\]", Pattern.DOTALL).matcher(ps);
        assertTrue(ps, arrays.find());
        do {
            for (String line : arrays.group(1).split("\n")) {
                // Each line must be one hex string of whole upper-case byte pairs.
                assertTrue(line, line.matches("<([0-9A-F]{2})+>"));
            }
        } while (arrays.find());
    }

    /** In two-up mode, as the 2Up attribute sets it (an attribute XML cannot name). */
    static class TwoUp extends PsGenerator {
        TwoUp(ComponentParmHandler2 parms) throws Exception {
            super(parms);
        }

        /**
         * Two-up is set on the parms just before each document is created. A ParmException there
         * becomes an unchecked exception, which fails the run.
         */
        protected AbstractMetaComponent createDocument(XifDocument doc, int n, ObjectQueue queue) {
            try {
                ((PsGeneratorParmHandler) getParms()).setTwoUp(true);
            } catch (ParmException e) {
                throw new IllegalStateException(e);
            }
            return super.createDocument(doc, n, queue);
        }
    }

    /**
     * Runs a generator of the given class with the composer. Returns the output read as
     * ISO-8859-1, so each byte stays one char.
     */
    private String ps(Class cls, GeneratorJob.Composer composer) throws Exception {
        PsGenerator gen = (PsGenerator) GeneratorJob.behindLicence(cls, "psgenerator");
        GeneratorJob.initField(gen, PsGenerator.class, "resources", new HashMap());
        GeneratorJob.initField(gen, PsGenerator.class, "documentWriter", new PsProlog());
        GeneratorJob.initField(gen, PsGenerator.class, "stateTracker", new PageState());
        GeneratorJob.initField(gen, PsGenerator.class, "fontNames", new ArrayList());
        GeneratorJob.initField(gen, PsGenerator.class, "formNames", new ArrayList());
        GeneratorJob.initField(gen, PsGenerator.class, "usages", new ArrayList());
        File out = new File(job.dir, "out.ps");
        JobRecord record = job.run("psgenerator", "<parms><FdOutput><FileDef Location=\""
                + out.getPath() + "\"/></FdOutput></parms>", gen, composer);
        assertEquals(GeneratorJob.errors(record), JobRecord.STATUS_FINISHED, record.getStatus());
        return new String(Files.readAllBytes(out.toPath()), "ISO-8859-1");
    }

    @Test(timeout = 30000)
    public void duplexPagesOnTheFrontSideCountOneBlankPageBeforeTheSecondAndThird() throws Exception {
        String ps = ps(PsGenerator.class, new GeneratorJob.Composer(false) {
            protected void compose(XifPage page, int n) {
                page.setPlexMode(DuplexMode.DUPLEX);
                page.setErasedArea(LayerOrder.FRONT);
            }
        });
        // page 1 on a front, a blank back, page 2 on the next front, a blank back, page 3
        assertTrue(ps, ps.contains("%%Page: 3 3"));
        // The newline after the 5 keeps a larger count such as 50 from passing.
        assertTrue(ps, ps.contains("%%Pages: 5\n"));
    }

    @Test(timeout = 30000)
    public void twoUpWithAnOddPageCountEndsTheLastSheetOnLinesOfItsOwn() throws Exception {
        String ps = ps(TwoUp.class, new GeneratorJob.Composer(false));
        // Each keyword must stand alone on its line, not run on from the page content before it.
        assertTrue(ps, ps.contains("\n%%PageTrailer\nshowpage\n%%Trailer\n"));
    }

    @Test(timeout = 30000)
    public void aFilledAndStrokedBoxKeepsItsPathForTheFill() throws Exception {
        String ps = ps(PsGenerator.class, new GeneratorJob.Composer(false) {
            protected void compose(XifPage page, int n) {
                // Corners of a one-inch square in thousandths of a point. The output flips y
                // against a 792-point page: 792 - 72 = 720 and 792 - 144 = 648.
                Point[] corners = {new Point(72000, 72000), new Point(144000, 72000),
                        new Point(144000, 144000), new Point(72000, 144000)};
                XifVectorBezier box = new XifVectorBezier();
                box.addCommand(PathCommand.MOVE_TO, corners, 0, 1);
                for (int i = 1; i < 4; i++) {
                    box.addCommand(PathCommand.LINE_TO, corners, i, 1);
                }
                box.addCommand(PathCommand.CLOSE, null, 0, 0);
                XifVectorPath path = new XifVectorPath();
                path.addVector(box);
                path.setFillType(XifVectorPath.fillSolid);
                // The fill comes out as 1 0 0 SRGB, while the stroke is written in 0 0 0.
                path.setPaintColor(new MfctColor(255, 0, 0));
                VectorPathList list = new VectorPathList();
                list.addPath(path);
                page.addVector(list);
            }
        });
        // the stroke keeps the path for the fill, which is painted in its own colour
        assertTrue(ps, ps.replaceAll("\\s+", " ").contains(
                " 72 720 M 144 720 LT 144 648 LT 72 648 LT CP 0 0 0 SRGB GS SK GR 1 0 0 SRGB F "));
    }
}
