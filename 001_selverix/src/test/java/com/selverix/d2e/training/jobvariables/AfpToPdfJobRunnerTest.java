package com.selverix.d2e.training.jobvariables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.selverix.d2e.transform.component.afp.parser.parm.ResourceFileDefParm;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.common.ComponentRecord;
import com.selverix.d2e.xdc.common.XdcApplication;

import java.lang.reflect.Method;

import org.junit.Test;

/**
 * The training job runners start the engine, which passes the licence check first; this test
 * starts behind it, at the job parameters the runner sets on the job record before submitting it:
 * the AFP parser's stop page and the AFP font path job variable, each on a clone of the project.
 */
public class AfpToPdfJobRunnerTest {

    /**
     * getDeclaredMethod finds only methods declared in the runner's own class, with exactly these
     * parameter types; otherwise NoSuchMethodException.
     */
    private static void call(Object runner, String name, Class<?>[] types, Object... args) throws Exception {
        Method m = runner.getClass().getDeclaredMethod(name, types);
        m.setAccessible(true);
        m.invoke(runner, args);
    }

    @Test
    public void setsParserStopPageAndFontPathOnACloneOfTheProject() throws Exception {
        XdcApplication project = new XdcApplication();
        ResourceFileDefParm parser = new ResourceFileDefParm();
        // Read before the runner acts, to check that the project's parser keeps its value.
        int defaultStopPage = parser.getStopPage();
        project.addComponentList(new ComponentRecord("AFP", "AFPParser", parser));
        JobRecord job = new JobRecord(project, "test", "ref", "in.afp", "out.pdf", "job1", "");
        AfpToPdfJobRunner runner = new AfpToPdfJobRunner();

        // The 10 ends up as the parser's stop page on the job's copy, as checked below.
        call(runner, "setParserResolution", new Class<?>[] {JobRecord.class, int.class}, job, 10);
        call(runner, "setFontPath", new Class<?>[] {JobRecord.class}, job);

        XdcApplication config = job.getJobConfig();
        // The runner gives the job its own copy of the project.
        assertNotSame(project, config);
        assertEquals(10, ((ResourceFileDefParm) config.findParmHandlerByName("afpparser")).getStopPage());
        assertEquals("{d2eAppPath}newafpfonts", config.getProperties().getProperty("afpFontVar"));
        // the project the job came from keeps its settings
        assertEquals(defaultStopPage, parser.getStopPage());
        assertNull(project.getProperties().getProperty("afpFontVar"));
    }
}
