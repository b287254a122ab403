package com.selverix.d2e.transform.component.meta.generator;

import static org.junit.Assert.assertEquals;

import com.selverix.d2e.resource.ResourceManager;
import com.selverix.d2e.system.parm.SystemParm;
import com.selverix.d2e.system.parm.SystemParmHandler;
import com.selverix.d2e.types.JobRecord;
import com.selverix.jobs.D2eProcess;
import com.selverix.jobs.JobManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/**
 * A job that hands the text parser's pages to the Metacode generator (which checks no licence)
 * writes one Metacode document: the preamble, each page's sections, then the postamble.
 */
public class MetaGeneratorJobTest {

    private File dir;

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

    @After
    public void dropSystem() throws Exception {
        setField(null, "instance", null);
        for (File f : dir.listFiles()) {
            f.delete();
        }
        dir.delete();
    }

    @Test(timeout = 20000)
    public void textJobWritesMetacodeDocument() throws Exception {
        dir = Files.createTempDirectory("d2emeta").toFile();
        File sys = write("system.d2esys", "<System DefaultReportPath=\"" + dir.getPath() + "\">\n"
                + "  <JobManager DefaultReportListener=\"\" MaxConcurrentJobs=\"2\"/>\n</System>\n");
        setField(null, "instance", null);
        D2eProcess process = D2eProcess.getInstance();
        SystemParm config = new SystemParm();
        config.parseFile(sys.getPath());
        setField(process, "systemConfig", config);
        process.setJobVariables();
        D2eProcess.getIoUtility().setJobVariableProperties(config.getFactory());
        JobManager jobManager = new JobManager(((SystemParmHandler) config).getJobManager());
        ResourceManager resources = new ResourceManager(((SystemParmHandler) config).getResourceManager());
        jobManager.setResourceProvider(resources);
        setField(process, "resourceManager", resources);
        setField(process, "jobManager", jobManager);

        write("in.txt", "PRINT(\"Hello\",100,100,0)");
        File out = new File(dir, "out.met");
        File project = write("job.d2eapp", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<Application Name=\"job\" Description=\"test\">\n"
                + "  <ComponentList Name=\"text\" Type=\"textparser\">\n    <output>meta</output>\n"
                + "    <parms FdInput=\"{d2eSysPath}in.txt\"/>\n  </ComponentList>\n"
                + "  <ComponentList Name=\"meta\" Type=\"metagenerator\">\n"
                + "    <parms><FdOutput><FileDef Location=\"" + out.getPath() + "\"/></FdOutput></parms>\n"
                + "  </ComponentList>\n"
                + "  <Mfct><FdMfct><FileDef Location=\"" + new File("../samples/sample.d2emfct").getAbsolutePath()
                + "\"/></FdMfct></Mfct>\n</Application>\n");
        JobRecord record = D2eProcess.getInstance().runJob(project.getPath());
        jobManager.runJob(record);

        assertEquals(JobRecord.STATUS_FINISHED, record.getStatus());
        assertEquals("PreamblePostamble", new String(Files.readAllBytes(out.toPath()), "ISO-8859-1"));
    }
}
