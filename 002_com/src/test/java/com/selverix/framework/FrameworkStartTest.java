package com.selverix.framework;

import static org.junit.Assert.assertTrue;

import com.selverix.framework.bpengine.ProcessFlow;
import com.selverix.framework.bpengine.parm.ProcessFlowParm;
import com.selverix.framework.bpengine.parm.ProcessParm;
import com.selverix.framework.bpengine.test.TestSimpleProcess;
import com.selverix.framework.bpengine.test.parm.TestSimpleProcessParm;
import com.selverix.framework.component.IComponent;
import com.selverix.framework.component.IStartableComponent;
import com.selverix.framework.environment.EnvironmentFactory;
import com.selverix.framework.environment.parm.CapabilityEnum;
import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.environment.parm.FileSystemParm;
import com.selverix.framework.environment.parm.TypeEnum;
import com.selverix.framework.event.DirEventListener;
import com.selverix.framework.event.parm.DirEventListenerParm;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.SelverixSystemV1;
import com.selverix.framework.system.parm.ComponentDefParm;
import com.selverix.framework.system.parm.JobVariableParm;
import com.selverix.framework.system.parm.SystemParm;
import com.selverix.framework.util.message.NullLogger;
import com.selverix.framework.util.parmobject.ParmObjectWriter;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.ArrayList;

import org.junit.Test;

/**
 * The start path of framework.Main: an environment mounts a directory of component
 * definitions, the system configuration is loaded as the system, and a directory
 * event listener started through the system runs a process flow for a new file.
 */
public class FrameworkStartTest {

    /** Collects the plain text messages the components log. */
    static class CollectingLogger extends NullLogger {
        /**
         * Synchronized because the listener's thread logs while the test thread reads.
         */
        final List<String> lines = Collections.synchronizedList(new ArrayList<String>());

        public void log(String message) {
            lines.add(message);
        }
    }

    private static void componentDef(File dir, String name, String ext, Class main, Class parm) throws Exception {
        ComponentDefParm def = new ComponentDefParm();
        def.setName(name);
        def.setExtension(ext);
        def.setClassMain(main.getName());
        def.setClassParm(parm.getName());
        // Each definition binds an extension to its main and parm classes; files such as
        // default.xSystemConfig are loaded through the definition with that extension.
        ParmObjectWriter.export(def, new File(dir, name + ".xComponentDef"), false, false);
    }

    private static ProcessParm process(String name, String whatToSay, String jobVar, String next) throws Exception {
        TestSimpleProcessParm say = new TestSimpleProcessParm();
        say.setWhatToSay(whatToSay);
        say.setJobVar(jobVar);
        ProcessParm p = new ProcessParm();
        p.setName(name);
        p.setParms(say);
        if (next != null) {
            // addOutput names the next process, so "hello" runs first and then "where".
            p.addOutput(next);
        }
        return p;
    }

    @Test
    public void directoryEventRunsProcessFlowThroughTheSystem() throws Exception {
        // Canonical so that paths built from it are spelled the same as the paths the components
        // report.
        File root = Files.createTempDirectory("framework").toFile().getCanonicalFile();
        File fs = new File(root, "fs");
        File in = new File(root, "in");
        new File(root, "environments").mkdirs();
        fs.mkdirs();
        in.mkdirs();

        componentDef(fs, "system", "xSystemConfig", SelverixSystemV1.class, SystemParm.class);
        componentDef(fs, "dirEvent", "xDirEvent", DirEventListener.class, DirEventListenerParm.class);
        componentDef(fs, "processFlow", "xProcessFlow", ProcessFlow.class, ProcessFlowParm.class);
        componentDef(fs, "say", "xSay", TestSimpleProcess.class, TestSimpleProcessParm.class);

        SystemParm system = new SystemParm();
        // A job variable in the system configuration, which the "where" process logs.
        JobVariableParm site = new JobVariableParm();
        site.setName("site");
        site.setValue("north");
        system.addJobVariables(site);
        ParmObjectWriter.export(system, new File(fs, "default.xSystemConfig"), false, false);

        ProcessFlowParm flow = new ProcessFlowParm();
        flow.setStartingProcessName("hello");
        // "hello" logs the filename job variable, "where" logs site.
        flow.putProcessList(process("hello", "hello", "filename", "where"));
        flow.putProcessList(process("where", "where", "site", null));
        DirEventListenerParm listener = new DirEventListenerParm();
        listener.setDirToScan(in.getPath());
        listener.setEndsWith(".txt");
        // A handled file gets .done appended, as a.txt.done, and the wait below watches for that
        // name.
        listener.setNewExtAfter(".done");
        // A 50 ms scan interval keeps the wait short.
        listener.setStandardSleepTime(50);
        listener.setProcessToRun(flow);
        ParmObjectWriter.export(listener, new File(fs, "sampleDirEvent.xDirEvent"), false, false);

        EnvironmentParm env = new EnvironmentParm();
        FileSystemParm mount = new FileSystemParm();
        // The component files are found under this mount point.
        mount.setMountPoint(fs.getPath());
        mount.setType(TypeEnum.LOCALDRIVE);
        mount.setCapability(CapabilityEnum.ALL);
        env.addFileSystems(mount);
        ParmObjectWriter.export(env, new File(root, "environments/default.environment"), false, false);

        File input = new File(in, "a.txt");
        Files.write(input.toPath(), "data".getBytes("ISO-8859-1"));

        CollectingLogger logger = new CollectingLogger();
        String userDir = System.getProperty("user.dir");
        IComponent component;
        // The environment is looked up from user.dir (environments/default.environment under
        // root); it is restored in finally for the rest of the JVM.
        System.setProperty("user.dir", root.getPath());
        try {
            ISystem sys = (ISystem) EnvironmentFactory.newEnvironment("default", logger)
                    .loadComponent(null, "default.xSystemConfig");
            component = sys.loadComponent("sampleDirEvent.xDirEvent");
            IStartableComponent startable = (IStartableComponent) component;
            // Starting through the system with the component's own ticket lets the system's job
            // variables reach the job.
            sys.startComponent(startable.newJobTicket());
        } finally {
            System.setProperty("user.dir", userDir);
        }

        File done = new File(in, "a.txt.done");
        // Up to 200 × 50 ms = 10 s; the listener is stopped in finally so its thread ends even if
        // the wait fails.
        try {
            for (int i = 0; i < 200 && !done.exists(); i++) {
                Thread.sleep(50);
            }
        } finally {
            ((IStartableComponent) component).stopComponent();
        }
        assertTrue("the event file is renamed", done.exists());
        assertTrue(logger.lines.toString(), logger.lines.contains("hello"));
        assertTrue(logger.lines.toString(), logger.lines.contains("The value of filename is " + input.getPath()));
        // the system configuration's job variable reaches the job
        assertTrue(logger.lines.toString(), logger.lines.contains("The value of site is north"));
        delete(root);
    }

    /**
     * Children are deleted first, because File.delete fails on a directory that is not empty.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                delete(children[i]);
            }
        }
        file.delete();
    }
}
