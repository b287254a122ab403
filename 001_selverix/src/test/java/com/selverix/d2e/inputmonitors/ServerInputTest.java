package com.selverix.d2e.inputmonitors;

import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.jobs.RunningServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs handed to a running server through its input monitor: a command file dropped into the
 * command directory, a data file dropped into a watched application directory, and FLUSHSYSTEM,
 * which ends the server.
 */
public class ServerInputTest {

    private File dir;
    private RunningServer server;

    @Before
    public void setUp() throws Exception {
        dir = Files.createTempDirectory("d2eserver").toFile();
    }

    @After
    public void tearDown() throws Exception {
        // Stop the server before deleting, so nothing still writes into dir. The field is still
        // null when the constructor threw.
        if (server != null) {
            server.stop();
        }
        delete(dir);
    }

    /**
     * Depth first, so each directory is empty by the time it is deleted. listFiles gives null for
     * a plain file, which ends the recursion.
     */
    private static void delete(File file) {
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            delete(files[i]);
        }
        file.delete();
    }

    /** Drops a file by rename, so the listener never reads it half-written. */
    private static void drop(File file, String text) throws Exception {
        // The ".part" file is in the same directory, so the move is a rename on one file system.
        // ATOMIC_MOVE fails rather than copying when it cannot rename atomically.
        File partial = new File(file.getPath() + ".part");
        Files.write(partial.toPath(), text.getBytes("UTF-8"));
        Files.move(partial.toPath(), file.toPath(), StandardCopyOption.ATOMIC_MOVE);
    }

    @Test(timeout = 30000)
    public void commandFileJobRuns() throws Exception {
        File commands = new File(dir, "cmd");
        commands.mkdir();
        server = new RunningServer(dir, "DirectoryListener," + commands.getPath() + ",20");
        File output = new File(dir, "out.txt");
        File project = server.project("job.d2eapp", output);

        drop(new File(commands, "run.cmd"), "SUBMITJOB(" + project.getPath() + ")\n");

        // Waits 20 s, inside the 30 s test timeout, so a hang fails with this message rather than
        // the timeout.
        assertTrue("the job did not end", server.awaitEnds(1, 20000));
        assertEquals(JobMessages2.FINISHED, server.ends.get(0).getMessageID());
        // The output may be written after the end is reported, so it is polled.
        assertTrue(RunningServer.awaitFile(output, 5000));
        // the job's report reaches the default job report listener
        String job = server.ends.get(0).getResource().getJobName();
        assertTrue(RunningServer.awaitFile(new File(dir, job + ".rpt"), 5000));
    }

    @Test(timeout = 30000)
    public void fileDroppedIntoAWatchedDirectoryIsTheJobsInput() throws Exception {
        File watched = new File(dir, "in");
        watched.mkdir();
        File output = new File(dir, "out.txt");
        File listener = new File(dir, "listener.xml");
        Files.write(listener.toPath(), ("<inputFileListener searchdelay=\"20\" finishedext=\".done\">"
                + "<applicationdir name=\"txt\" dirwatch=\"" + watched.getPath() + "\" fileext=\".txt\""
                + " application=\"" + new File(dir, "job.d2eapp").getPath() + "\" inputiodirective=\"\"/>"
                + "</inputFileListener>").getBytes("UTF-8"));
        server = new RunningServer(dir, "InputFileListener2," + listener.getPath());
        server.project("job.d2eapp", output);
        // With in.txt gone, only the dropped file can be the job's input.
        new File(dir, "in.txt").delete();

        drop(new File(watched, "a.txt"), "PRINT(\"Dropped\",100,100,0)\n");

        assertTrue("the job did not end", server.awaitEnds(1, 20000));
        assertEquals(JobMessages2.FINISHED, server.ends.get(0).getMessageID());
        assertTrue(RunningServer.awaitFile(output, 5000));
        String job = server.ends.get(0).getResource().getJobName();
        // finishedext in the listener XML names this file: the job name plus ".done", in the
        // watched directory.
        assertTrue(RunningServer.awaitFile(new File(watched, job + ".done"), 5000));
    }

    @Test(timeout = 30000)
    public void flushSystemEndsTheServer() throws Exception {
        File commands = new File(dir, "cmd");
        commands.mkdir();
        server = new RunningServer(dir, "DirectoryListener," + commands.getPath() + ",20");

        drop(new File(commands, "end.cmd"), "FLUSHSYSTEM()\n");

        // Waits for the whole server to end, not one job.
        assertTrue("the server still runs", server.awaitEnd(20000));
        // The command directory is empty, so end.cmd was taken in before the server stopped.
        assertFalse(commands.listFiles().length > 0);
        String report = RunningServer.read(new File(dir, "system_report.rpt"));
        assertTrue(report, report.contains(">> JobManager stopped"));
        assertTrue(report, report.contains(">> InputMonitor stopped"));
    }
}
