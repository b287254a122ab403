package com.selverix.d2e.transform.component.ps.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selverix.d2e.transform.common.GeneratorJob;
import com.selverix.d2e.types.JobRecord;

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
        assertEquals(3, ps.split("showpage", -1).length - 1);
        assertTrue(ps.contains("%%Pages: 3"));
        for (int n = 1; n <= 3; n++) {
            assertTrue(ps.contains("(" + GeneratorJob.text(n) + ")"));
        }
        Matcher arrays = Pattern.compile("/stringarray \\[\n(.*?)\\]", Pattern.DOTALL).matcher(ps);
        assertTrue(ps, arrays.find());
        do {
            for (String line : arrays.group(1).split("\n")) {
                assertTrue(line, line.matches("<([0-9A-F]{2})+>"));
            }
        } while (arrays.find());
    }
}
