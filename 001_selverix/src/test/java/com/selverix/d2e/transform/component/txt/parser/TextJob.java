package com.selverix.d2e.transform.component.txt.parser;

import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.parm.ComponentIdParmHandler;
import com.selverix.d2e.resource.ResourceManager;
import com.selverix.d2e.system.parm.InputCollectionParm;
import com.selverix.d2e.system.parm.SystemParm;
import com.selverix.d2e.system.parm.SystemParmHandler;
import com.selverix.d2e.transform.common.BaseGenerator;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.common.ApplicationParmHandler;
import com.selverix.jobs.D2eProcess;
import com.selverix.jobs.JobManager;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A text job run behind the licence check, as JobRunTest runs one: the system that D2eProcess
 * holds once the licence has passed, and a project of the text parser (reading its input a record
 * a line, with the sample MFCT) into one generator. A generator with its own licence check is
 * started after that check: its instance is built by the generator's base constructor only, and
 * the job takes it in place of the one the component registry would build.
 */
public class TextJob {

    public final File dir;
    /** The text parser's input; the job may be submitted with an input collection (IORES). */
    public String input = "{CRLF}{d2eSysPath}in.txt";
    public InputCollectionParm[] inputParms;
    private final JobManager jobManager;

    public TextJob() throws Exception {
        dir = Files.createTempDirectory("d2etext").toFile();
        File sys = write("system.d2esys", "<System DefaultReportPath=\"" + dir.getPath() + "\">\n"
                + "  <JobManager DefaultReportListener=\"\" MaxConcurrentJobs=\"2\"/>\n"
                + "</System>\n");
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

    public File write(String name, String text) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** The count of black pixels of the image in the rectangle. */
    public static int darkPixels(BufferedImage image, Rectangle area) {
        int count = 0;
        for (int y = area.y; y < area.y + area.height; y++) {
            for (int x = area.x; x < area.x + area.width; x++) {
                if ((image.getRGB(x, y) & 0xFFFFFF) == 0) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The generator of the registry's component type, built by its base constructor only. */
    public static BaseGenerator behindLicenceCheck(Class<? extends BaseGenerator> type, String component)
            throws Exception {
        ComponentParmHandler2 parms = ComponentIdParmHandler.getInstance().getComponentByKey(component);
        Constructor<?> base = BaseGenerator.class.getConstructor(ComponentParmHandler2.class);
        Constructor<?> made = sun.reflect.ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(type, base);
        return (BaseGenerator) made.newInstance(parms);
    }

    /**
     * Runs the input (in.txt of the job's folder) through the text parser into a generator of the type, with
     * the generator's parms (XML); a generator given here is taken in place of the registry's.
     */
    public JobRecord run(String type, String parms, BaseGenerator generator) throws Exception {
        File project = write("job.d2eapp", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<Application Name=\"job\" Description=\"test\">\n"
                + "  <ComponentList Name=\"text\" Type=\"textparser\">\n"
                + "    <output>out</output>\n"
                + "    <parms FdInput=\"" + input + "\"/>\n"
                + "  </ComponentList>\n"
                + "  <ComponentList Name=\"out\" Type=\"" + type + "\">\n"
                + "    <parms>" + parms + "</parms>\n"
                + "  </ComponentList>\n"
                + "  <Mfct><FdMfct><FileDef Location=\""
                + new File("../samples/sample.d2emfct").getAbsolutePath() + "\"/></FdMfct></Mfct>\n"
                + "</Application>\n");
        JobRecord record = D2eProcess.getInstance().runJob(project.getPath());
        if (inputParms != null) {
            record.setInputParms(inputParms);
        }
        if (generator != null) {
            ((ApplicationParmHandler) record.getJobConfig()).getComponentList(1).setParent(generator);
        }
        jobManager.runJob(record);
        return record;
    }
}
