package com.selverix.d2e.inputmonitors;

import com.selverix.d2e.mail.MailServer;
import com.selverix.d2e.mail.messages.DataMessage;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.system.parm.ParameterArrayHandler;
import com.selverix.d2e.types.CommandRecord;
import com.selverix.d2e.types.JobRecord;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Data files dropped into a watched application directory are queued as jobs of that application,
 * and once the job manager reports the job finished the file is renamed with the finished
 * extension. The job manager only runs past the licence check, so its messages are sent here.
 */
public class InputFileListener2Test {

    private static void waitFor(File file, boolean exists) throws Exception {
        // Waits up to 250 × 20 ms = 5 s for the file to reach the wanted state, then asserts it.
        for (int i = 0; i < 250 && file.exists() != exists; i++) {
            Thread.sleep(20);
        }
        assertEquals(file.getPath(), exists, file.exists());
    }

    @Test
    public void dataFileIsQueuedAsJobAndRenamedWhenItFinishes() throws Exception {
        File directory = Files.createTempDirectory("d2ein").toFile();
        File config = new File(directory, "listener.xml");
        // The watched directory is the temp directory itself. listener.xml does not end in ".afp",
        // so only the data file is picked up.
        Files.write(config.toPath(), ("<inputFileListener searchdelay=\"20\" finishedext=\".done\">"
                + "<applicationdir name=\"afp\" dirwatch=\"" + directory.getPath() + "\" fileext=\".afp\""
                + " application=\"apps/a.d2eapp\" inputiodirective=\"{nocrlf}\"/>"
                + "</inputFileListener>").getBytes("UTF-8"));
        InputFileListener2 listener = new InputFileListener2();
        try {
            listener.configure(new InputMonitor(new ParameterArrayHandler()), "InputFileListener," + config.getPath());
            File data = new File(directory, "a.afp");
            Files.write(data.toPath(), "data".getBytes("UTF-8"));
            // The data file disappears because the listener renames it to its queued name.
            waitFor(data, false);

            CommandRecord submit = listener.nextJob();
            assertEquals("SUBMITJOB", submit.getCommand());
            assertEquals("apps/a.d2eapp", submit.getParam(0, null));
            // Parameter 4 is the queued file: the original path followed by ".que_" and a suffix.
            String queued = submit.getParam(4, null);
            assertTrue(queued, queued.startsWith(data.getPath() + ".que_"));
            // Parameter 1 is the input IO directive placed directly in front of the queued path.
            assertEquals("{nocrlf}" + queued, submit.getParam(1, null));
            assertNull(listener.nextJob());

            // The job record is built from the command's own parameters, so the listener can match
            // the mail to its queued file.
            JobRecord job = new JobRecord("apps/a.d2eapp", submit.getParam(3, null), queued,
                    submit.getParam(1, null), null);
            job.setJobName("job1");
            // The job manager is not running here, so its start and finish messages are sent
            // directly.
            MailServer.send(new DataMessage(JobMessages2.STARTED, job), getClass());
            MailServer.send(new DataMessage(JobMessages2.FINISHED, job), getClass());
            // On finish, the file is renamed to the job name plus the finished extension in the
            // watched directory, and the queued name goes away.
            waitFor(new File(directory, "job1.done"), true);
            assertFalse(new File(queued).exists());
        } finally {
            listener.shutdown();
            listener.join(5000);
            // MailServer subscribers are shared state and are cleared for the next test.
            MailServer.removeAllSubscribers();
            for (File f : directory.listFiles()) {
                f.delete();
            }
            directory.delete();
        }
    }

    @Test
    public void dataFileIsQueuedWhileAnotherWatchedDirectoryIsMissing() throws Exception {
        File directory = Files.createTempDirectory("d2ein").toFile();
        File config = new File(directory, "listener.xml");
        // The first applicationdir watches a directory that never exists. The second must still be
        // served, and no finished extension is given.
        Files.write(config.toPath(), ("<inputFileListener searchdelay=\"20\">"
                + "<applicationdir name=\"later\" dirwatch=\"" + new File(directory, "later").getPath() + "\" fileext=\".afp\""
                + " application=\"apps/b.d2eapp\" inputiodirective=\"{nocrlf}\"/>"
                + "<applicationdir name=\"afp\" dirwatch=\"" + directory.getPath() + "\" fileext=\".afp\""
                + " application=\"apps/a.d2eapp\" inputiodirective=\"{nocrlf}\"/>"
                + "</inputFileListener>").getBytes("UTF-8"));
        InputFileListener2 listener = new InputFileListener2();
        try {
            listener.configure(new InputMonitor(new ParameterArrayHandler()), "InputFileListener," + config.getPath());
            File data = new File(directory, "a.afp");
            Files.write(data.toPath(), "data".getBytes("UTF-8"));
            waitFor(data, false);

            // The job comes from the application of the directory that exists.
            assertEquals("apps/a.d2eapp", listener.nextJob().getParam(0, null));
        } finally {
            listener.shutdown();
            listener.join(5000);
            MailServer.removeAllSubscribers();
            for (File f : directory.listFiles()) {
                f.delete();
            }
            directory.delete();
        }
    }
}
