package com.selverix.d2e.training.extensions;

import static org.junit.Assert.assertEquals;

import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.component.ComponentJob;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The training extensions in a 4-page text job between the text parser and the text generator,
 * read back from the generator's PRINT records.
 */
public class TrainingExtensionJobTest {

    private static final String NL = System.getProperty("line.separator");

    private ComponentJob job;

    @Before
    public void system() throws Exception {
        job = new ComponentJob();
        job.textInput(4, "PRINT(\"the\",72000,144000,0)");
    }

    @After
    public void drop() throws Exception {
        job.drop();
    }

    private String page(int n, String the) {
        return "PRINT(\"Page " + n + "\",7200,7200,0)" + NL + "PRINT(\"" + the + "\",72000,144000,0)" + NL;
    }

    @Test(timeout = 20000)
    public void d2eExtensionHandsOnEveryPageInOrder() throws Exception {
        JobRecord record = job.run(job.textParser("ext")
                + ComponentJob.component("ext", "D2eExtension", "txt", "")
                + job.textGenerator("out.txt"));

        assertEquals(JobRecord.STATUS_FINISHED, record.getStatus());
        String pgbk = "PGBK()" + NL;
        assertEquals(page(1, "the") + pgbk + page(2, "the") + pgbk + page(3, "the") + pgbk + page(4, "the"),
                job.read("out.txt"));
    }

    @Test(timeout = 20000)
    public void compositionExtensionComposesAPageAheadOfEachPageAfterTheFirst() throws Exception {
        JobRecord record = job.run(job.textParser("ext")
                + ComponentJob.component("ext", "CompositionExtension", "txt", "")
                + job.textGenerator("out.txt"));

        assertEquals(JobRecord.STATUS_FINISHED, record.getStatus());
        String out = job.read("out.txt");
        // the composed page: its rule, its title in the MFCT's font and its shade
        String composed = "LINE(72000,73000,142000,73002)" + NL + "PRINT(\"Accounts\",72000,72000,0)" + NL;
        assertEquals(3, out.split(java.util.regex.Pattern.quote(composed), -1).length - 1);
        assertEquals(0, out.split("PRINT\\(\"the\"", -1).length - 1);
        assertEquals(4, out.split("PRINT\\(\"THE\"", -1).length - 1);
    }
}
