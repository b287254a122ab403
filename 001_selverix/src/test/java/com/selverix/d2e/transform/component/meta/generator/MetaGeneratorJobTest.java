package com.selverix.d2e.transform.component.meta.generator;

import static org.junit.Assert.assertEquals;

import com.selverix.d2e.resource.ResourceManager;
import com.selverix.d2e.system.parm.SystemParm;
import com.selverix.d2e.system.parm.SystemParmHandler;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.meta.parser.MetaParserLineDataTest;
import com.selverix.d2e.types.JobRecord;
import com.selverix.jobs.D2eProcess;
import com.selverix.jobs.JobManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A text job through the Metacode generator (which checks no licence) writes Metacode records,
 * which the Metacode parser, started behind its licence check, reads back into the same pages.
 */
public class MetaGeneratorJobTest {

    /**
     * Metacode records (RDW) with ANSI carriage control, whose records place their own text; the
     * generator's DJDE identifier and end-of-report string are the default "$SELVERIX$". The
     * initial JDE J1 has no readable font: the preamble's DJDE selects J2.
     */
    static final String JSL = "MC: JDL;\n"
            + "  VOLUME CODE=ASCII;\n"
            + "  LINE PCCTYPE=ANSI, VFU=V1;\n"
            + "  OUTPUT FORMAT=F1;\n"
            + "  IDEN PREFIX=A'$SELVERIX$', OFFSET=1, SKIP=12;\n"
            + "  RSTACK TEST=C1;\n"
            + "T1: TABLE CONSTANT=(A'$SELVERIX$');\n"
            + "C1: CRITERIA CONSTANT=(1,10,EQ,T1);\n"
            + "V1: VFU ASSIGN=((1,1)), BOF=60;\n"
            + "F1: PDE BEGIN=((0 IN,0 IN)), FONTS=(L0112B), PMODE=PORTRAIT;\n"
            + "F2: PDE BEGIN=((0 IN,0 IN)), FONTS=(NOFONT), PMODE=PORTRAIT;\n"
            + "J1: JDE;\n"
            + "  OUTPUT FORMAT=F2;\n"
            + "J2: JDE;\n"
            + "END;\n";

    private File dir;
    private JobManager jobManager;

    private static void setField(Object target, String name, Object value) throws Exception {
        Field field = D2eProcess.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Before
    public void systemBehindTheLicenceCheck() throws Exception {
        dir = Files.createTempDirectory("d2emeta").toFile();
        File sys = MetaParserLineDataTest.write(dir, "system.d2esys", "<System DefaultReportPath=\"" + dir.getPath() + "\">\n"
                + "  <JobManager DefaultReportListener=\"\" MaxConcurrentJobs=\"2\"/>\n</System>\n");
        setField(null, "instance", null);
        D2eProcess process = D2eProcess.getInstance();
        SystemParm config = new SystemParm();
        config.parseFile(sys.getPath());
        setField(process, "systemConfig", config);
        process.setJobVariables();
        D2eProcess.getIoUtility().setJobVariableProperties(config.getFactory());
        jobManager = new JobManager(((SystemParmHandler) config).getJobManager());
        ResourceManager resources = new ResourceManager(((SystemParmHandler) config).getResourceManager());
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

    @Test(timeout = 30000)
    public void textPagesGoThroughMetacodeAndBack() throws Exception {
        // three pages of text, placed in X-IF units (1/72000 inch), as the text parser reads them
        MetaParserLineDataTest.write(dir, "in.txt", "PRINT(\"Hello\",72000,72000,0)\r\nPRINT(\"first\",72000,96000,0)\r\n"
                + "PGBK()\r\nPRINT(\"second\",144000,144000,0)\r\n"
                + "PGBK()\r\nPRINT(\"third\",36000,720000,0)\r\nPRINT(\"end\",360000,720000,0)\r\n");
        File out = new File(dir, "out.met");
        File project = MetaParserLineDataTest.write(dir, "job.d2eapp", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<Application Name=\"job\" Description=\"test\">\n"
                + "  <ComponentList Name=\"text\" Type=\"textparser\">\n    <output>meta</output>\n"
                + "    <parms FdInput=\"{CRLF}{d2eSysPath}in.txt\"/>\n  </ComponentList>\n"
                + "  <ComponentList Name=\"meta\" Type=\"metagenerator\">\n"
                + "    <parms><FdOutput><FileDef Directives=\"{RDW}\" Location=\"" + out.getPath() + "\"/></FdOutput>\n"
                // the preamble's DJDE selects the JDE that reads the pages
                + "      <JslMappingTable JdlName=\"MC\" JdeName=\"J2\"/></parms>\n"
                + "  </ComponentList>\n"
                + "  <Mfct><FdMfct><FileDef Location=\"" + new File("../samples/sample.d2emfct").getAbsolutePath()
                + "\"/></FdMfct></Mfct>\n</Application>\n");
        JobRecord record = D2eProcess.getInstance().runJob(project.getPath());
        jobManager.runJob(record);
        assertEquals(MetaParserLineDataTest.errors(record), JobRecord.STATUS_FINISHED, record.getStatus());

        MetaParserLineDataTest.write(dir, "MC.jsl", JSL);
        List<XifPage> back = MetaParserLineDataTest.parse(jobManager, dir, "{RDW}" + out.getPath(), "MC", "J1");

        assertEquals(3, back.size());
        assertEquals("72000,72000:Hello|72000,96000:first|", MetaParserLineDataTest.lines(back.get(0)));
        assertEquals("144000,144000:second|", MetaParserLineDataTest.lines(back.get(1)));
        assertEquals("36000,720000:thirdend|", MetaParserLineDataTest.lines(back.get(2)));
    }
}
