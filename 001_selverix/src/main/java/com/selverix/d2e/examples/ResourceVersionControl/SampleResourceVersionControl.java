package com.selverix.d2e.examples.ResourceVersionControl;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.resource.RvcService;
import com.selverix.d2e.resource.RvcType;
import com.selverix.d2e.system.parm.ParameterParmHandler;
import com.selverix.d2e.system.parm.RvcAttributesParmHandler;
import com.selverix.d2e.system.parm.JobManagerParmGroup;
import com.selverix.d2e.types.JobRecord;

/**
 * <p>SampleResourceVersionControl</p>
 *
 * <p>This example shows a resource version control app for the job manager
 */
public class SampleResourceVersionControl implements RvcService
{
    private String logFile;
    private String resourcePath;

    /**
     * SampleResourceVersionControl
     */
    public SampleResourceVersionControl()
    {
        // Used when initialize finds no logFile parameter.
        logFile = "SampleRvc.log";
        // Used when initialize finds no resourcePath parameter; it defaults to the working
        // directory.
        resourcePath = ".";
    }

    /**
     * initialize
     *
     * @param parms
     * @throws Exception
     */
    public void initialize(JobManagerParmGroup parms) throws Exception
    {
        // read the optional logFile and resourcePath parameters
        ParameterParmHandler ptr = ((RvcAttributesParmHandler) parms).getParameter("logFile");
        // A parameter that is absent leaves the default in place.
        if (ptr != null)
            logFile = ptr.getValue(); // getValue to get primary value of parameter

        // The cast assumes the group passed in is an RvcAttributesParmHandler; any other type
        // throws ClassCastException.
        ptr = ((RvcAttributesParmHandler) parms).getParameter("resourcePath");
        if (ptr != null)
            resourcePath = ptr.getValue();

        D2eProcess.getInstance().getSystemReport().addText("SampleRvc: is starting with logFile=" + logFile + " and resourcePath=" + resourcePath);
    }

    /**
     * terminate
     *
     * @throws Exception
     */
    public void terminate() throws Exception
    {
        //Do graceful shutdown activities here
        D2eProcess.getInstance().getSystemReport().addText("SampleRvc: is stopping");
    }

    /**
     * startJob  this method will be called as each job starts
     *
     * @param job JobRecord
     * @throws Exception
     */
    public void startJob(JobRecord job) throws Exception
    {
        // The job must not be null, since its name is read for the log line.
        D2eProcess.getInstance().getSystemReport().addText("SampleRvc: Job is starting " + job.getJobName());
    }

    /**
     * stopJob  this method will be called as each job stops
     *
     * @param job JobRecord
     * @throws Exception
     */
    public void stopJob(JobRecord job) throws Exception
    {
        D2eProcess.getInstance().getSystemReport().addText("SampleRvc: Job is stopping " + job.getJobName());
    }

    /**
     * mapValue - this method is called to actually map the resource value
     *
     * @param job JobRecord
     * @param resourceValue String
     * @param rtype RvcType
     * @param tag
     * @return String mapped value
     * @throws Exception
     */
    public String mapValue(JobRecord job, String resourceValue, RvcType rtype, byte[] tag) throws Exception
    {
        // Every resource is mapped to "1", whatever its type, value or tag.
        String newValue = "1"; // this is the mapped value we will return  (the new value)

        // Each mapping is logged to the system report; logFile and resourcePath are only logged at
        // start.
        D2eProcess.getInstance().getSystemReport().addText("SampleRvc: Mapping " + rtype + ", " + resourceValue + " to " + newValue + " for Job " + job.getJobName());

        return newValue;

    }

}
