package com.selverix.jobs;

import com.selverix.d2e.parm.ComponentIdParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.resource.ResourceManager;
import com.selverix.d2e.system.parm.SystemParm;
import com.selverix.d2e.system.parm.SystemParmHandler;
import com.selverix.d2e.transform.common.BaseGenerator;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The system that D2eProcess holds once the engine's licence check has passed (as JobRunTest
 * builds it): a system configuration in a folder of its own, the resource manager and the job
 * manager. The job helpers of the tests start from here.
 */
public class SystemBehindLicence {

    public final File dir;
    public final JobManager jobManager;

    public SystemBehindLicence() throws Exception {
        dir = Files.createTempDirectory("d2ejob").toFile();
        File sys = write("system.d2esys", "<System DefaultReportPath=\"" + dir.getPath() + "\">\n"
                + "  <JobManager DefaultReportListener=\"\" MaxConcurrentJobs=\"2\"/>\n</System>\n");
        setField(null, "instance", null);
        D2eProcess process = D2eProcess.getInstance();
        SystemParm config = new SystemParm();
        config.parseFile(sys.getPath());
        setField(process, "systemConfig", config);
        process.setJobVariables();
        D2eProcess.getIoUtility().setJobVariableProperties(config.getFactory());
        ResourceManager resources = new ResourceManager(((SystemParmHandler) config).getResourceManager());
        jobManager = new JobManager(((SystemParmHandler) config).getJobManager());
        jobManager.setResourceProvider(resources);
        setField(process, "resourceManager", resources);
        setField(process, "jobManager", jobManager);
    }

    public void close() throws Exception {
        setField(null, "instance", null);
        delete(dir);
    }

    private static void delete(File f) {
        File[] files = f.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            delete(files[i]);
        }
        f.delete();
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        Field field = D2eProcess.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    public File write(String name, byte[] data) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), data);
        return file;
    }

    public File write(String name, String text) throws Exception {
        return write(name, text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The generator registered under key, built behind its licence check: BaseGenerator's
     * constructor runs with the registered component, the generator's own (which checks the
     * licence) does not; the caller sets what that constructor initialises.
     */
    public static BaseGenerator behindLicence(Class cls, String key) throws Exception {
        ComponentParmHandler2 parms = ComponentIdParmHandler.getInstance().getComponentByKey(key);
        Constructor base = BaseGenerator.class.getConstructor(ComponentParmHandler2.class);
        Constructor c = sun.reflect.ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(cls, base);
        return (BaseGenerator) c.newInstance(parms);
    }
}
