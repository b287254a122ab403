package com.selverix.jobs;

import com.selverix.d2e.inputmonitors.InputMonitor;
import com.selverix.d2e.mail.MailServer;
import com.selverix.d2e.mail.MailSubscriber;
import com.selverix.d2e.mail.messages.DataMessage;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.SystemMessageID;
import com.selverix.d2e.report.Report;
import com.selverix.d2e.report.ReportFactory;
import com.selverix.d2e.resource.ResourceManager;
import com.selverix.d2e.system.parm.InputMonitorParmHandler;
import com.selverix.d2e.system.parm.SystemParmHandler;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * A job server started the way D2eMain starts it, behind the licence check: parseArguments,
 * readSystemConfig, openSystemReport, the rest of D2eProcess.initialize after the LicenseValidator
 * line, startThreads. Its system configuration is made like samples/system.d2esys, with the input
 * sources given; each job is the text parser into the text generator.
 */
public class RunningServer {

    public final File dir;
    public final D2eProcess process;
    /** The FINISHED and ERROR messages of the jobs, in the order they ended. */
    public final List<DataMessage> ends = new Vector<DataMessage>();

    public RunningServer(File dir, String... inputSources) throws Exception {
        this.dir = dir;
        StringBuilder sources = new StringBuilder();
        for (String source : inputSources) {
            sources.append("    <InputSource>").append(source).append("</InputSource>\n");
        }
        File sys = write("system.d2esys", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<System DefaultReportPath=\"" + dir.getPath() + "\">\n"
                + "  <ReportManager EnableSystemReport=\"true\" SleepInterval=\"20\"/>\n"
                + "  <JobManager DefaultReportListener=\"default\" ApplicationConfigPath=\"{d2eSysPath}\""
                + " MaxConcurrentJobs=\"2\"/>\n"
                + "  <InputMonitor SleepInterval=\"20\">\n" + sources + "  </InputMonitor>\n"
                + "  <TuningOverride Enabled=\"false\"/>\n"
                + "</System>\n");

        // reports that earlier runs in this JVM left open would keep the report factory from
        // shutting down with this server
        Field reports = ReportFactory.class.getDeclaredField("reportList");
        reports.setAccessible(true);
        for (Object report : new ArrayList((List) reports.get(null))) {
            ((Report) report).close();
            ((Report) report).flush();
        }
        ReportFactory.shutdown();
        // job managers that earlier tests in this JVM built are still subscribed: they would take
        // this server's submits, job ends and flush as well
        MailServer.removeAllSubscribers();
        setStatic(JobManager.class, "flushing", Boolean.FALSE);
        setStatic(D2eProcess.class, "instance", null);
        process = D2eProcess.getInstance();
        setStatic(D2eMain.class, "d2eProcess", process);
        D2eMain.parseArguments(new String[] { "-config=" + sys.getPath() });
        call("readSystemConfig", process.getSystemFile());
        call("openSystemReport");

        // D2eProcess.initialize: it counts the components that start and stop
        MailServer.addSubscriber(process, SystemMessageID.COMPONENT_STARTED);
        MailServer.addSubscriber(process, SystemMessageID.COMPONENT_SHUTDOWN);
        // ... and after the LicenseValidator line
        SystemParmHandler config = (SystemParmHandler) D2eProcess.getSystemConfig();
        if (((InputMonitorParmHandler) config.getInputMonitor()).getInputSourceCount() > 0) {
            set("inputMonitor", new InputMonitor(config.getInputMonitor()));
        }
        ResourceManager resources = new ResourceManager(config.getResourceManager());
        set("resourceManager", resources);
        JobManager jobManager = new JobManager(config.getJobManager());
        set("jobManager", jobManager);
        jobManager.setResourceProvider(resources);
        Enumeration keys = config.getIoHandlerFactoryKeys();
        while (keys.hasMoreElements()) {
            jobManager.configureIoHandlerFactory(config.getIoHandlerFactoryByKey((String) keys.nextElement()));
        }
        call("startThreads");

        MailSubscriber recorder = new MailSubscriber() {
            public Message take() { return null; }
            public boolean isActive() { return true; }
            public void deliver(Message m) { ends.add((DataMessage) m); }
            public String getName2() { return "ends"; }
        };
        MailServer.addSubscriber(recorder, JobMessages2.FINISHED);
        MailServer.addSubscriber(recorder, JobMessages2.ERROR);
    }

    /** Waits until the given number of jobs have ended. */
    public boolean awaitEnds(int count, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && ends.size() < count) {
            Thread.sleep(20);
        }
        return ends.size() >= count;
    }

    /** Writes a project that runs the text parser on in.txt into the text generator's output. */
    public File project(String name, File output) throws Exception {
        write("in.txt", "PRINT(\"Hello\",100,100,0)\n");
        return write(name, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<Application Name=\"job\" Description=\"test\">\n"
                + "  <ComponentList Name=\"text\" Type=\"textparser\">\n"
                + "    <output>txt</output>\n"
                + "    <parms FdInput=\"{d2eSysPath}in.txt\"/>\n"
                + "  </ComponentList>\n"
                + "  <ComponentList Name=\"txt\" Type=\"textgenerator\">\n"
                + "    <parms><FdOutput><FileDef Location=\"" + output.getPath() + "\"/></FdOutput></parms>\n"
                + "  </ComponentList>\n"
                + "  <Mfct><FdMfct><FileDef Location=\"" + new File("../samples/sample.d2emfct").getAbsolutePath()
                + "\"/></FdMfct></Mfct>\n"
                + "</Application>\n");
    }

    public File write(String name, String text) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    public JobManager jobManager() {
        return D2eProcess.getJobManager();
    }

    /** Waits for the job manager (and the input monitor) to end, as they do once the server stops. */
    public boolean awaitEnd(long millis) throws Exception {
        jobManager().join(millis);
        InputMonitor monitor = process.getInputMonitor();
        if (monitor != null) {
            monitor.join(millis);
        }
        return !jobManager().isAlive() && (monitor == null || !monitor.isAlive());
    }

    /** Flushes the server if it still runs and clears what the process keeps between runs. */
    public void stop() throws Exception {
        if (jobManager().isAlive()) {
            jobManager().requestFlush();
            awaitEnd(10000);
        }
        MailServer.removeAllSubscribers();
        setStatic(JobManager.class, "flushing", Boolean.FALSE);
        setStatic(D2eProcess.class, "instance", null);
    }

    public static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Waits until the file exists and has stopped growing. */
    public static boolean awaitFile(File file, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && !(file.exists() && file.length() > 0)) {
            Thread.sleep(20);
        }
        return file.exists() && file.length() > 0;
    }

    private void call(String name, Object... args) throws Exception {
        Class[] types = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i].getClass();
        }
        Method method = D2eProcess.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        method.invoke(process, args);
    }

    private void set(String name, Object value) throws Exception {
        Field field = D2eProcess.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(process, value);
    }

    private static void setStatic(Class type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
