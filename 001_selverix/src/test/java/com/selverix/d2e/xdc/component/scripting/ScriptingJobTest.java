package com.selverix.d2e.xdc.component.scripting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.component.ComponentJob;

import java.io.File;
import java.io.FileNotFoundException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A text job through the scripting component whose script file is missing ends with that error.
 */
public class ScriptingJobTest {

    private ComponentJob job;

    @Before
    public void system() throws Exception {
        job = new ComponentJob();
        job.textInput(4);
    }

    @After
    public void drop() throws Exception {
        job.close();
    }

    @Test(timeout = 20000)
    public void missingScriptEndsTheJobWithItsError() throws Exception {
        // Nothing is ever written to this path, so the script file is missing.
        String script = new File(job.dir, "missing.js").getPath();
        JobRecord record = job.run(job.textParser("script")
                + ComponentJob.component("script", "XdcScript", "txt", "    <parms ScriptFile=\"" + script + "\"/>\n")
                + job.textGenerator("out.txt"));

        assertEquals(JobRecord.STATUS_ERRORED, record.getStatus());
        // The first throwable is the job's error. Its message must carry the script path, so it
        // names the file that was missing.
        assertTrue(record.getThrowables()[0] instanceof FileNotFoundException);
        assertTrue(record.getThrowables()[0].getMessage().contains(script));
    }
}
