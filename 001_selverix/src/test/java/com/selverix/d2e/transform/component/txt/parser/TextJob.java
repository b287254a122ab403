package com.selverix.d2e.transform.component.txt.parser;

import com.selverix.d2e.system.parm.InputCollectionParm;
import com.selverix.d2e.transform.common.BaseGenerator;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.common.ApplicationParmHandler;
import com.selverix.jobs.D2eProcess;
import com.selverix.jobs.SystemBehindLicence;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;

/**
 * A text job run behind the licence check, as JobRunTest runs one: the system that D2eProcess
 * holds once the licence has passed, and a project of the text parser (reading its input a record
 * a line, with the sample MFCT) into one generator. A generator with its own licence check is
 * started after that check: its instance is built by the generator's base constructor only, and
 * the job takes it in place of the one the component registry would build.
 */
public class TextJob extends SystemBehindLicence {

    /** The text parser's input; the job may be submitted with an input collection (IORES). */
    public String input = "{CRLF}{d2eSysPath}in.txt";
    public InputCollectionParm[] inputParms;

    public TextJob() throws Exception {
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
