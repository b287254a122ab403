package com.selverix.d2e.dcom;

import com.selverix.d2e.dcom.parm.JobSubmitterParms;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.jobs.RunningServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The other objects a COM client calls through the bridge, each on a real job of the running
 * server: ApplicationLoader, MfctLoader and JobSubmitter, PageViewer, DcomFactory and
 * JobReportParser.
 */
public class DcomClientTest {

    private File dir;
    private RunningServer server;

    @Before
    public void setUp() throws Exception {
        dir = Files.createTempDirectory("d2edcom").toFile();
        // Each test gets a fresh temp directory and its own running server.
        server = new RunningServer(dir);
    }

    @After
    public void tearDown() throws Exception {
        // The server is stopped before its directory is emptied. Only top-level files are deleted,
        // so the directory delete only succeeds if nothing else was created inside it.
        server.stop();
        for (File f : dir.listFiles()) {
            f.delete();
        }
        dir.delete();
    }

    /**
     * The timeout bounds every wait loop in these tests, since none of them has its own limit.
     */
    @Test(timeout = 30000)
    public void applicationLoaderReadsTheProject() throws Exception {
        File project = server.project("job.d2eapp", new File(dir, "out.txt"));
        ApplicationLoader loader = new ApplicationLoader();

        // The loader's last exception becomes the failure message.
        assertTrue(String.valueOf(loader.getLastException()), loader.loadApplication(project.getPath()));
        assertEquals(2, loader.getLoader().getParmCount());
    }

    @Test(timeout = 30000)
    public void jobSubmitterRunsAJobWithTheMfctTheLoaderRead() throws Exception {
        File project = server.project("job.d2eapp", new File(dir, "out.txt"));
        File mfct = new File(dir, "fonts.mfct");
        MfctLoader mfctLoader = new MfctLoader();
        // The sample is read, written into the temp directory, and read back from there, so both
        // saving and reloading are exercised.
        assertTrue(mfctLoader.loadParmObject(new File("../samples/sample.d2emfct").getPath()));
        assertTrue(mfctLoader.saveParmObject(mfctLoader.getParms(), mfct.getPath()));
        assertTrue(String.valueOf(mfctLoader.getLastException()), mfctLoader.loadParmObject(mfct.getPath()));

        // Vector, so adds made from the callback thread are synchronized.
        final List<Integer> messages = new Vector<Integer>();
        // A one-element array gives the anonymous listener a flag it can set and the test can
        // read.
        final boolean[] reset = new boolean[1];
        JobSubmitter submitter = new JobSubmitter();
        submitter.addListener(new SubscriberListener() {
            public void onSystemMessage(MessageEvent event) {
                messages.add(event.getMessageId());
            }
            public void onJobMessage(MessageEvent event) {
            }
            public void onReportMessage(MessageEvent event) {
            }
            public void onReset() {
                reset[0] = true;
            }
        });
        submitter.setFontParms(mfctLoader.getParms());
        JobSubmitterParms parms = new JobSubmitterParms();
        parms.setApplicationFile(project.getPath());
        parms.setInputFile(new File(dir, "in.txt").getPath());
        File output = new File(dir, "a.out");
        parms.setOutputFile(output.getPath());

        submitter.submitJob(parms);

        // onReset marks the end of the job. If it never comes, the test timeout ends this loop.
        while (!reset[0]) {
            Thread.sleep(20);
        }
        assertTrue(messages.toString(), messages.contains(JobMessages2.FINISHED.getNumber()));
        assertTrue(output.exists());
    }

    @Test(timeout = 30000)
    public void pageViewerGivesTheFirstPageOfTheProject() throws Exception {
        File project = server.project("job.d2eapp", new File(dir, "out.txt"));
        PageViewer viewer = new PageViewer();
        viewer.init(project.getPath(), "job", project.getPath(), 72);

        assertTrue(viewer.gotoPage(1));
        assertTrue(viewer.getPageResult().getData().length > 0);
        viewer.stopJob();
    }

    @Test(timeout = 30000)
    public void jobReportParserReadsTheReportOfAJob() throws Exception {
        File project = server.project("job.d2eapp", new File(dir, "out.txt"));
        DcomJobRunner runner = new DcomJobRunner();
        // The input path is empty here.
        runner.submitJob(project.getPath(), "", new File(dir, "a.out").getPath());
        // Waits up to 20 s for one job end. The report file is awaited separately, because it can
        // appear after the end is seen.
        assertTrue(server.awaitEnds(1, 20000));
        // The report is written into the server's directory and named after the job id with
        // ".rpt".
        File report = new File(dir, runner.getJobId() + ".rpt");
        assertTrue(RunningServer.awaitFile(report, 5000));

        JobReportParser parser = new JobReportParser();
        parser.parseFile(report.getPath());

        MessageEvent first = (MessageEvent) parser.getReportMessages().get(0);
        assertEquals("Parser", first.getClassName2());
        assertEquals(26001, first.getMessageId());
    }

    @Test(timeout = 30000)
    public void dcomFactoryServesTheRunningSystem() throws Exception {
        File project = server.project("job.d2eapp", new File(dir, "out.txt"));
        DcomFactory factory = new DcomFactory();
        ApplicationLoader loader = new ApplicationLoader();
        loader.loadApplication(project.getPath());

        // d2eSysPath is the server's directory with a trailing separator.
        assertEquals(dir.getPath() + File.separator,
                factory.createJobProperties(loader.getLoader()).getProperty("d2eSysPath"));
        // Identity checks: the factory hands back the running server's own objects.
        assertTrue(factory.getSettings() == server.jobManager());
        assertTrue(factory.getResourceCache() == server.process.getResourceManager());
        factory.setCurrentDir(dir.getPath());
        // job.d2eapp is the only file in the directory with that suffix.
        assertEquals(1, factory.listFilesBySuffix(".d2eapp", false).size());
        factory.unregisterFromSystem();
    }

    @Test(timeout = 30000)
    public void dcomFactoryReadsTheLastChunkOnlyUpToTheEndOfTheFile() throws Exception {
        File file = new File(dir, "five.bin");
        Files.write(file.toPath(), new byte[] {1, 2, 3, 4, 5});
        DcomFactory factory = new DcomFactory();

        // Offset 3, length 4 on a 5-byte file: only the bytes at 3 and 4 exist, so 2 bytes come
        // back, not 4.
        assertEquals(2, factory.readFileChunk(file.getPath(), 3, 4).length);
        factory.unregisterFromSystem();
    }
}
