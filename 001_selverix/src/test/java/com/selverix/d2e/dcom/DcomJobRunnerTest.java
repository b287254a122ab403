package com.selverix.d2e.dcom;

import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.jobs.RunningServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What a COM client does through the bridge: it submits a job to the running server through a
 * DcomJobRunner and listens to the job's messages and its report until the report closes.
 */
public class DcomJobRunnerTest {

    /** Stands for the COM client's listener. */
    static class Client implements SubscriberListener {
        /**
         * Callbacks arrive on another thread. The lists are Vectors and the flag is volatile so
         * the polling test sees them.
         */
        final List<Integer> job = new Vector<Integer>();
        final List<String> report = new Vector<String>();
        volatile boolean reset;

        public void onSystemMessage(MessageEvent event) {
            job.add(event.getMessageId());
        }

        public void onJobMessage(MessageEvent event) {
            // Job messages are what the client sees of the report; only their text is kept.
            report.add(event.getText());
        }

        public void onReportMessage(MessageEvent event) {
        }

        public void onReset() {
            reset = true;
        }
    }

    private File dir;
    private RunningServer server;

    @Before
    public void setUp() throws Exception {
        dir = Files.createTempDirectory("d2edcom").toFile();
        server = new RunningServer(dir);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        for (File f : dir.listFiles()) {
            f.delete();
        }
        dir.delete();
    }

    @Test(timeout = 30000)
    public void submittedJobRunsAndItsReportReachesTheClient() throws Exception {
        File project = server.project("job.d2eapp", new File(dir, "out.txt"));
        File output = new File(dir, "a.out");
        Client client = new Client();
        DcomJobRunner runner = new DcomJobRunner();
        runner.addListener(client);

        runner.submitJob(project.getPath(), new File(dir, "in.txt").getPath(), output.getPath());

        // onReset comes when the report closes. The test timeout bounds this loop.
        while (!client.reset) {
            Thread.sleep(20);
        }
        assertTrue(runner.getJobId(), runner.getJobId().startsWith("job_"));
        // queued, started, finished
        assertEquals(Arrays.asList(JobMessages2.QUEUED.getNumber(), JobMessages2.STARTED.getNumber(),
                JobMessages2.FINISHED.getNumber()), client.job);
        // At least one job message must have arrived before the reset.
        assertTrue(client.report.toString(), client.report.size() > 0);
        assertTrue(output.exists());
    }
}
