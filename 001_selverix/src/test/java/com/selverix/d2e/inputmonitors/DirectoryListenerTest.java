package com.selverix.d2e.inputmonitors;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.mail.MailServer;
import com.selverix.d2e.mail.MailSubscriber;
import com.selverix.d2e.mail.messages.CommandMessages;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.report.Report;
import com.selverix.d2e.system.parm.ParameterArrayHandler;
import com.selverix.d2e.types.CommandRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Command files dropped into the watched directory become commands of the input monitor, which
 * sends them on to the job manager as mail. The job manager itself only runs once the process has
 * passed its licence check, so the path is followed up to the mail it is sent.
 */
public class DirectoryListenerTest {

    private File directory;
    private DirectoryListener listener;

    @Before
    public void setUp() throws Exception {
        directory = Files.createTempDirectory("d2ecmd").toFile();
        listener = new DirectoryListener();
    }

    @After
    public void tearDown() throws Exception {
        listener.shutdown();
        listener.join(5000);
        MailServer.removeAllSubscribers();
        for (File f : directory.listFiles()) {
            f.delete();
        }
        directory.delete();
    }

    /** Drops a command file and waits until the listener has read and removed it. */
    private void drop(String name, String text) throws Exception {
        File file = new File(directory, name);
        // written under another name and renamed, so the listener never sees a half-written file
        File partial = new File(directory, name + ".part");
        Files.write(partial.toPath(), text.getBytes("UTF-8"));
        Files.move(partial.toPath(), file.toPath(), java.nio.file.StandardCopyOption.ATOMIC_MOVE);
        for (int i = 0; i < 250 && file.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(name + " was not taken", file.exists());
    }

    @Test
    public void commandFileLinesBecomeCommands() throws Exception {
        // no file pattern given: the listener takes *.cmd
        listener.configure(null, "DirectoryListener," + directory.getPath() + ",20");

        drop("batch.cmd", "// nightly run\n"
                + "RESPONSEREPORT=nightly\n"
                + "\n"
                + "SUBMITJOB(apps/a.d2eapp, \"in/a b.afp\", out/a.pdf)\n"
                + "stopjob(job7)\n"
                + "FLUSHSYSTEM()\n");

        CommandRecord submit = listener.nextJob();
        assertEquals("SUBMITJOB", submit.getCommand());
        assertEquals("apps/a.d2eapp", submit.getParam(0, null));
        assertEquals("in/a b.afp", submit.getParam(1, null));
        assertEquals("out/a.pdf", submit.getParam(2, null));
        assertEquals("", submit.getParam(3, ""));
        assertEquals("batch.cmd", submit.getFileName());
        assertEquals("Line:4", submit.getCmdId());

        CommandRecord stop = listener.nextJob();
        assertEquals("STOPJOB", stop.getCommand());
        assertEquals("job7", stop.getParam(0, null));
        assertEquals("FLUSHSYSTEM", listener.nextJob().getCommand());
        assertNull(listener.nextJob());
    }

    @Test
    public void listenerGoesOnAfterItsDirectoryWasGoneForAWhile() throws Exception {
        listener.configure(null, "DirectoryListener," + directory.getPath() + ",20");
        assertTrue(directory.delete());
        Thread.sleep(200);
        assertTrue(directory.mkdir());

        drop("later.cmd", "FLUSHSYSTEM()\n");
        assertEquals("FLUSHSYSTEM", listener.nextJob().getCommand());
    }

    @Test
    public void monitorSendsTheCommandsOn() throws Exception {
        final List<Message> mail = new ArrayList<Message>();
        MailSubscriber recorder = new MailSubscriber() {
            public Message take() { return null; }
            public boolean isActive() { return true; }
            public void deliver(Message m) { mail.add(m); }
            public String getName2() { return "recorder"; }
        };
        MailServer.addSubscriber(recorder, CommandMessages.STOP_JOB);
        MailServer.addSubscriber(recorder, CommandMessages.FLUSH_SYSTEM);

        InputMonitor monitor = new InputMonitor(new ParameterArrayHandler());
        // no sources configured: the monitor starts with no listeners
        monitor.starting();
        listener.configure(monitor, "DirectoryListener," + directory.getPath() + ",20,*.job");
        monitor.addListener(listener);
        assertTrue(((ParameterArrayHandler) monitor.getParms()).getInputSource(0).startsWith("DirectoryListener,"));

        drop("stop.job", "STOPJOB(job7)\nFLUSHSYSTEM()\n");
        monitor.listen();

        assertEquals(2, mail.size());
        assertEquals(CommandMessages.STOP_JOB, mail.get(0).getMessageID());
        assertEquals("job7", mail.get(0).getObjectElement(0));
        assertEquals(CommandMessages.FLUSH_SYSTEM, mail.get(1).getMessageID());
    }

    @Test
    public void sourceWhoseListenerCannotBeMadeIsNotKept() throws Exception {
        // addSource writes to the system report, which only a started process opens
        Field report = D2eProcess.class.getDeclaredField("systemReport");
        report.setAccessible(true);
        Constructor<Report> open = Report.class.getDeclaredConstructor(String.class, long.class);
        open.setAccessible(true);
        report.set(D2eProcess.getInstance(), open.newInstance("system_report", 0L));
        InputMonitor monitor = new InputMonitor(new ParameterArrayHandler());
        monitor.starting();
        try {
            monitor.addSource("NoSuchListener," + directory.getPath());
        } finally {
            report.set(D2eProcess.getInstance(), null);
        }
        listener.configure(monitor, "DirectoryListener," + directory.getPath() + ",20");
        monitor.addListener(listener);

        // removing the listener removes its own source, not the failed one before it
        assertEquals(0, monitor.removeListener(listener));
        assertEquals(0, ((ParameterArrayHandler) monitor.getParms()).getInputSourceCount());
    }
}
