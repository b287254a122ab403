package com.selverix.jobs;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.exceptions.SystemException;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.io.D2ESeekableBufferedOutputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.io.iores2.IoResEntry;
import com.selverix.d2e.io.iores2.IoResOutputStream;
import com.selverix.d2e.log.ComponentLogEvent;
import com.selverix.d2e.log.JobLogEntry;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.mail.messages.LicenseMessages;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MessageID;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.resource.ResourceManager;
import com.selverix.d2e.system.parm.InputCollectionParm;
import com.selverix.d2e.system.parm.InputCollectionParmHandler;
import com.selverix.d2e.system.parm.SystemParm;
import com.selverix.d2e.system.parm.SystemParmHandler;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.framework.util.jsauthority.JSAuthority;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * A job run behind the licence check: the test builds what D2eProcess holds once the licence has
 * passed (system config, resource manager, job manager), loads a project through D2eProcess and
 * runs it on the job manager, which builds the components from the component registry and joins
 * them by their output names.
 */
public class JobRunTest {

    private File dir;
    private JobManager jobManager;

    @Before
    public void systemBehindTheLicenceCheck() throws Exception {
        dir = Files.createTempDirectory("d2ejob").toFile();
        // MaxConcurrentJobs of 2 is what failedJobsGiveTheirSlotsBack goes past. {d2eSysPath}
        // resolves to this file's folder with a trailing separator, which is where in.txt is read
        // from.
        File sys = write("system.d2esys", "<System DefaultReportPath=\"" + dir.getPath() + "\">\n"
                + "  <JobManager DefaultReportListener=\"\" MaxConcurrentJobs=\"2\"/>\n"
                + "</System>\n");

        // A null target sets the static singleton, so getInstance below makes a fresh process.
        setField(null, "instance", null);
        D2eProcess process = D2eProcess.getInstance();
        SystemParm config = new SystemParm();
        config.parseFile(sys.getPath());
        // The config is placed in the process before the job variables are set. The I/O utility
        // then takes its job variables from the same config's factory.
        setField(process, "systemConfig", config);
        process.setJobVariables();
        D2eProcess.getIoUtility().setJobVariableProperties(config.getFactory());

        // The resource manager and job manager are built from the config's own sections and wired
        // in as the process holds them after the licence check.
        ResourceManager resources = new ResourceManager(((SystemParmHandler) config).getResourceManager());
        jobManager = new JobManager(((SystemParmHandler) config).getJobManager());
        jobManager.setResourceProvider(resources);
        setField(process, "resourceManager", resources);
        setField(process, "jobManager", jobManager);
    }

    @After
    public void dropSystem() throws Exception {
        setField(null, "instance", null);
        for (File f : dir.listFiles()) {
            f.delete();
        }
        dir.delete();
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        Field field = D2eProcess.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private File write(String name, String text) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private String component(String name, String type, String output, String parms) {
        // With a null output the component hands its pages to nobody, as the last component in the
        // chain does.
        return "  <ComponentList Name=\"" + name + "\" Type=\"" + type + "\">\n"
                + (output == null ? "" : "    <output>" + output + "</output>\n")
                + parms
                + "  </ComponentList>\n";
    }

    private String textParser(String name, String type, String output) {
        return component(name, type, output,
                "    <parms FdInput=\"{d2eSysPath}in.txt\"/>\n");
    }

    private String textGenerator(String name) {
        return textGenerator(name, new File(dir, "out.txt").getPath());
    }

    private String textGenerator(String name, String location) {
        return component(name, "textgenerator", null,
                "    <parms><FdOutput><FileDef Location=\"" + location + "\"/></FdOutput></parms>\n");
    }

    /** Loads the project the way D2eProcess does for -app and runs it synchronously. */
    private JobRecord run(String components) throws Exception {
        File project = write("job.d2eapp", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<Application Name=\"job\" Description=\"test\">\n" + components
                + "  <Mfct><FdMfct><FileDef Location=\"" + new File("../samples/sample.d2emfct").getAbsolutePath()
                + "\"/></FdMfct></Mfct>\n</Application>\n");
        // D2eProcess only builds the record. The job manager's runJob runs it, and the status is
        // read after it returns.
        JobRecord record = D2eProcess.getInstance().runJob(project.getPath());
        jobManager.runJob(record);
        return record;
    }

    private static MessageID firstErrorId(JobRecord record) {
        // This throws ClassCastException if the first throwable is not a SelverixException.
        return ((SelverixException) record.getThrowables()[0]).getClassicMessage().getMessageID();
    }

    @Test(timeout = 20000)
    public void textJobRunsToItsOutput() throws Exception {
        write("in.txt", "PRINT(\"Hello\",100,100,0)");

        JobRecord record = run(textParser("text", "textparser", "txt") + textGenerator("txt"));

        assertEquals(JobRecord.STATUS_FINISHED, record.getStatus());
        assertSame(TaskStatus.SUCCESS, record.getCompletionCode());
        assertTrue(new File(dir, "out.txt").exists());
    }

    /** A permission check not yet started, as in a new engine. */
    private static void newJsAuthority() throws Exception {
        Constructor<JSAuthority> c = JSAuthority.class.getDeclaredConstructor();
        c.setAccessible(true);
        Field instance = JSAuthority.class.getDeclaredField("THE_INSTANCE");
        instance.setAccessible(true);
        // The private constructor and THE_INSTANCE are reached through reflection to put a new,
        // unstarted authority in place.
        instance.set(null, c.newInstance());
    }

    @Test(timeout = 20000)
    public void scriptsInParmValuesRunAsThePermissionsFileBesideTheSystemAllows() throws Exception {
        newJsAuthority();
        Method start = D2eProcess.class.getDeclaredMethod("startJsAuthority");
        start.setAccessible(true);
        // Starts the permission check the way the engine does, through the private
        // startJsAuthority method.
        start.invoke(D2eProcess.getInstance());
        try {
            write("in.txt", "PRINT(\"Hello\",100,100,0)");
            File script = write("name.js", "result = arg + '.txt';");
            String out = new File(dir, "script").getPath();
            // &quot; is needed because the script call sits inside an XML attribute. name.js gets
            // arg = out, so the output file is out + ".txt".
            JobRecord record = run(textParser("text", "textparser", "txt") + textGenerator("txt",
                    "@jsFile(&quot;" + script.getPath() + "&quot;,&quot;" + out + "&quot;)"));
            assertEquals(JobRecord.STATUS_FINISHED, record.getStatus());
            assertTrue(new File(out + ".txt").exists());

            String inline = textParser("text", "textparser", "txt")
                    + textGenerator("txt", "@js(&quot;'" + out + "' + '2.txt'&quot;)");
            // Inline @js is refused by default even though @jsFile ran. The refusal is wrapped, so
            // the message is read from the root cause.
            Throwable refused = assertThrows(SystemException.class, () -> run(inline));
            while (refused.getCause() != null) {
                refused = refused.getCause();
            }
            assertTrue(refused.getMessage().contains("permission to run java script has been disabled"));
            File permissions = new File(dir, JSAuthority.THE_PROPERTIES_FILENAME);
            // APPEND without CREATE throws if the file does not exist, so this relies on the start
            // step having written the permissions file. The line allows scripts in
            // FileDef.Location.
            Files.write(permissions.toPath(), "js.include.1 = com.selverix.d2e.parm.FileDef.Location\n".getBytes("UTF-8"),
                    StandardOpenOption.APPEND);
            assertEquals(JobRecord.STATUS_FINISHED, run(inline).getStatus());
            assertTrue(new File(out + "2.txt").exists());
        } finally {
            // Leaves a new, unstarted authority behind so later tests do not inherit this one's
            // permissions.
            newJsAuthority();
        }
    }

    @Test(timeout = 20000)
    public void missingInputFailsTheJobInsteadOfWaitingForPages() throws Exception {
        // No in.txt is written. The job must end errored instead of hanging, and the timeout fails
        // the test if it hangs.
        JobRecord record = run(textParser("text", "textparser", "txt") + textGenerator("txt"));

        assertEquals(JobRecord.STATUS_ERRORED, record.getStatus());
        assertFalse(new File(dir, "out.txt").exists());
    }

    @Test(timeout = 20000)
    public void failedJobsGiveTheirSlotsBack() throws Exception {
        // more failures than MaxConcurrentJobs (2), then a job that runs
        for (int i = 0; i < 3; i++) {
            JobRecord record = run(textParser("text", "textparser", "txt") + textGenerator("txt"));
            assertEquals(JobRecord.STATUS_ERRORED, record.getStatus());
        }
        write("in.txt", "PRINT(\"Hello\",100,100,0)");

        JobRecord record = run(textParser("text", "textparser", "txt") + textGenerator("txt"));

        assertEquals(JobRecord.STATUS_FINISHED, record.getStatus());
    }

    @Test(timeout = 20000)
    public void componentMissingFromTheRegistryFailsTheJob() throws Exception {
        write("in.txt", "");

        // An unknown component type is reported with the licence message FEATURE_REQUIRED and the
        // JOB_ABORTED exit code.
        JobRecord record = run(textParser("text", "nosuchparser", "txt") + textGenerator("txt"));

        assertEquals(JobRecord.STATUS_ERRORED, record.getStatus());
        assertSame(LicenseMessages.FEATURE_REQUIRED, firstErrorId(record));
        assertEquals(D2eProcess.JOB_ABORTED, record.getCompletionCode().getExitCode());
    }

    @Test(timeout = 20000)
    public void componentsAreJoinedOnlyByTheirOutputNames() throws Exception {
        write("in.txt", "");

        // the output names no component of the project
        JobRecord record = run(textParser("text", "textparser", "pdf") + textGenerator("txt"));
        assertEquals(JobRecord.STATUS_ERRORED, record.getStatus());
        assertSame(JobMessages2.INVALID_OUTPUT_COMPONENT, firstErrorId(record));

        // a generator that no component hands its pages to
        record = run(textParser("text", "textparser", "txt") + textGenerator("txt") + textGenerator("orphan"));
        assertEquals(JobRecord.STATUS_ERRORED, record.getStatus());
        assertSame(JobMessages2.COMPONENT_PRODUCE_SELF, firstErrorId(record));
    }

    @Test
    public void jobVariablesOverrideTheSystemVariables() throws Exception {
        File project = write("job.d2eapp", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<Application Name=\"job\" Description=\"test\">\n"
                + textParser("text", "textparser", "txt") + textGenerator("txt") + "</Application>\n");
        JobRecord record = D2eProcess.getInstance().runJob(project.getPath());
        Properties variables = new Properties();
        variables.setProperty("tempPath", "/job/temp");
        // These properties are set on the job manager and reach the job only through
        // applyProperties below. The job is built but never run.
        jobManager.setProperties(variables);

        SelverixJob job = new ComponentManager(jobManager, record);
        jobManager.applyProperties(job);

        // The job's tempPath wins over the system's, while {d2eSysPath} still comes from the
        // system config: dir + separator + "a.txt".
        assertEquals("/job/temp/a.txt", job.getIoUtility().resolveVariables("{tempPath}/a.txt"));
        assertEquals(dir.getPath() + File.separator + "a.txt",
                job.getIoUtility().resolveVariables("{d2eSysPath}a.txt"));
    }

    @Test
    public void jobReadsItsInputFromTheIoResCollectionItWasSubmittedWith() throws Exception {
        File archive = new File(dir, "input.iores");
        IoUtility io = new IoUtility();
        D2EOutputStream out = io.createOutputStream("", archive.getPath(), "");
        // The seekable buffered stream wraps the same output, and closing the IoRes stream
        // completes the archive.
        IoResOutputStream ioRes = new IoResOutputStream(out, new D2ESeekableBufferedOutputStream(out, io));
        ioRes.writeEntry(new IoResEntry("in.txt", ""),
                new ByteArrayInputStream("from the archive".getBytes(StandardCharsets.UTF_8)));
        ioRes.close();

        // as D2eProcess submits a job with -iores
        File project = write("job.d2eapp", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<Application Name=\"job\" Description=\"test\">\n"
                + textParser("text", "textparser", "txt") + textGenerator("txt") + "</Application>\n");
        JobRecord record = D2eProcess.getInstance().runJob(project.getPath());
        InputCollectionParm collection = new InputCollectionParm();
        FileDefList files = new FileDefList();
        files.addEntry(new FileDef(archive.getPath()));
        ((InputCollectionParmHandler) collection).setFdInput(files);
        // Attaching the archive as the job's input parms is what lets {IORES-IN} find in.txt
        // inside it.
        record.setInputParms(new InputCollectionParm[] { collection });
        SelverixJob job = new ComponentManager(jobManager, record);

        D2EInputStream in = job.getIoUtility().createInputStream("{IORES-IN}", "in.txt", "");
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1; b = in.read()) {
            text.write(b);
        }
        in.close();
        assertEquals("from the archive", text.toString("UTF-8"));
    }

    @Test
    public void completionCodeFollowsWhatTheJobLogged() throws Exception {
        JobRecord failed = new JobRecord("job", "test", "test", "", "");
        JobLogEntry entry = new JobLogEntry(failed, "Job", "job");
        // An error logged without a throwable gives the exit code JOB_FAILED.
        failed.addError(new ComponentLogEvent(entry, new Message(JobMessages2.GENERIC_ERROR, "bad input")), null);
        failed.setStatus(JobRecord.STATUS_ERRORED);
        assertEquals(D2eProcess.JOB_FAILED, failed.getCompletionCode().getExitCode());

        JobRecord aborted = new JobRecord("job", "test", "test", "", "");
        // An error logged with a throwable gives CODE_ERROR instead.
        aborted.addError(new ComponentLogEvent(entry, new Message(JobMessages2.GENERIC_ERROR, "crash")),
                new IllegalStateException("crash"));
        aborted.setStatus(JobRecord.STATUS_ERRORED);
        assertSame(TaskStatus.CODE_ERROR, aborted.getCompletionCode());

        JobRecord warned = new JobRecord("job", "test", "test", "", "");
        // A message added with addMessage on a finished job still exits with NO_ERROR, but its
        // completion code is WARNING, even with an error message ID.
        warned.addMessage(new ComponentLogEvent(entry, new Message(JobMessages2.GENERIC_ERROR, "note")));
        warned.setStatus(JobRecord.STATUS_FINISHED);
        assertEquals(D2eProcess.NO_ERROR, warned.getCompletionCode().getExitCode());
        assertSame(TaskStatus.WARNING, warned.getCompletionCode());
    }
}
