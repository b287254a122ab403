package com.selverix.d2e.xdc.component.tleindexer;

import static org.junit.Assert.assertEquals;

import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.component.ComponentJob;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The TLE indexer in a 4-page text job without XFT fields: no page group is started and every page
 * goes on to the text generator.
 */
public class TleIndexerJobTest {

    private ComponentJob job;

    @Before
    public void system() throws Exception {
        job = new ComponentJob();
        job.textInput(4);
    }

    @After
    public void drop() throws Exception {
        job.drop();
    }

    @Test(timeout = 20000)
    public void pagesWithoutIndexFieldsGoOn() throws Exception {
        JobRecord record = job.run(job.textParser("tle")
                + ComponentJob.component("tle", "tleindexer", "txt",
                        "    <parms PageGroupRootName=\"POLICY\"><FieldNames FieldName=\"ACCOUNT\"/></parms>\n")
                + job.textGenerator("out.txt"));

        assertEquals(JobRecord.STATUS_FINISHED, record.getStatus());
        String nl = System.getProperty("line.separator");
        assertEquals("PRINT(\"Page 1\",7200,7200,0)" + nl + "PGBK()" + nl + "PRINT(\"Page 2\",7200,7200,0)" + nl
                + "PGBK()" + nl + "PRINT(\"Page 3\",7200,7200,0)" + nl + "PGBK()" + nl
                + "PRINT(\"Page 4\",7200,7200,0)" + nl, job.read("out.txt"));
    }
}
