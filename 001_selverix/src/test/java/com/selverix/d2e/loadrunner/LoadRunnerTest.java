package com.selverix.d2e.loadrunner;

import com.selverix.jobs.D2eProcess;
import com.selverix.jobs.RunningServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * LoadRunner's own command line against an engine that has passed its licence check: the
 * project runs the given number of times and the report file gets the jobs' times.
 */
public class LoadRunnerTest {

    private File dir;
    private RunningServer server;

    @Before
    public void setUp() throws Exception {
        dir = Files.createTempDirectory("d2eload").toFile();
        server = new RunningServer(dir);
        // the engine is started: LoadRunner's start of it does nothing more
        Field started = D2eProcess.class.getDeclaredField("started");
        started.setAccessible(true);
        started.set(server.process, Boolean.TRUE);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        for (File f : dir.listFiles()) {
            f.delete();
        }
        dir.delete();
    }

    @Test(timeout = 60000)
    public void commandLineRunsItsJobsAndReportsTheirTimes() throws Exception {
        File project = server.project("job.d2eapp", new File(dir, "out.txt"));
        File report = new File(dir, "times.txt");

        // -showjobtimes=yes is what adds the "--- All Job Times ---" section checked below.
        LoadRunner.main(new String[] { "-config=" + new File(dir, "system.d2esys").getPath(),
                "-app=" + project.getPath(), "-totaljobs=3", "-loadlimit=2",
                "-reportfile=" + report.getPath(), "-showjobtimes=yes" });

        String text = RunningServer.read(report);
        assertTrue(text, text.contains("Execution times for 3 of 3 jobs have been recorded"));
        assertTrue(text, text.contains("--- All Job Times ---"));
        assertTrue(new File(dir, "out.txt").exists());
        // The ends can arrive after main returns, so they are awaited.
        assertTrue(server.awaitEnds(3, 10000));
        for (int i = 0; i < 3; i++) {
            // The message shows the status actually found.
            assertEquals(String.valueOf(server.ends.get(i).getResource().getStatus()), 'F',
                    server.ends.get(i).getResource().getStatus());
        }
    }
}
