package com.selverix.d2e.transform.component.txt.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.selverix.d2e.types.JobRecord;
import com.selverix.jobs.TaskStatus;

import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.io.D2ESeekableBufferedOutputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.io.iores2.IoResEntry;
import com.selverix.d2e.io.iores2.IoResOutputStream;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.system.parm.InputCollectionParm;
import com.selverix.d2e.system.parm.InputCollectionParmHandler;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A text file of command records, named with {CRLF}, through the text parser into the text
 * generator in a job behind the licence check: the generator writes the parser's records back,
 * page for page (rules before text within a page), and reading that output again gives it again.
 */
public class TextRoundTripTest {

    private static final String NL = System.getProperty("line.separator");

    private TextJob job;

    @Before
    public void start() throws Exception {
        job = new TextJob();
    }

    @After
    public void stop() throws Exception {
        job.close();
    }

    private String roundTrip(String records) throws Exception {
        job.write("in.txt", records);
        File out = new File(job.dir, "out.txt");
        out.delete();
        JobRecord record = job.run("textgenerator",
                "<FdOutput><FileDef Location=\"" + out.getPath() + "\"/></FdOutput>", null);
        assertEquals(JobRecord.STATUS_FINISHED, record.getStatus());
        assertSame(TaskStatus.SUCCESS, record.getCompletionCode());
        return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
    }

    /** The records of each page, in sorted order. */
    private static List<List<String>> pages(String text) {
        List<List<String>> pages = new ArrayList<List<String>>();
        for (String page : text.split("PGBK\\(\\)" + NL)) {
            List<String> records = new ArrayList<String>(Arrays.asList(page.split(NL)));
            Collections.sort(records);
            pages.add(records);
        }
        return pages;
    }

    @Test(timeout = 20000)
    public void textFileComesBackPageForPage() throws Exception {
        String records = "PRINT(\"Hello world\",72000,72000,0)" + NL
                + "PRINT(\"In gray\",72000,90000,50)" + NL
                + "PGBK()" + NL
                + "PRINT(\"Page two\",72000,72000,0)" + NL
                + "LINE(72000,100000,540000,103600)" + NL;

        String written = roundTrip(records);

        assertEquals(pages(records), pages(written));
        assertEquals(written, roundTrip(written));
    }

    @Test(timeout = 20000)
    public void inputIsReadFromTheIoResCollectionOfTheJob() throws Exception {
        File archive = new File(job.dir, "input.iores");
        IoUtility io = new IoUtility();
        D2EOutputStream out = io.createOutputStream("", archive.getPath(), "");
        IoResOutputStream ioRes = new IoResOutputStream(out, new D2ESeekableBufferedOutputStream(out, io));
        String records = "PRINT(\"From the archive\",72000,72000,0)" + NL;
        ioRes.writeEntry(new IoResEntry("in.txt", ""),
                new ByteArrayInputStream(records.getBytes(StandardCharsets.UTF_8)));
        ioRes.close();
        // as D2eProcess submits a job with -iores
        InputCollectionParm collection = new InputCollectionParm();
        FileDefList files = new FileDefList();
        files.addEntry(new FileDef(archive.getPath()));
        ((InputCollectionParmHandler) collection).setFdInput(files);
        job.inputParms = new InputCollectionParm[] { collection };
        job.input = "{IORES-IN}{CRLF}in.txt";

        assertEquals(records, roundTrip(""));
    }
}
