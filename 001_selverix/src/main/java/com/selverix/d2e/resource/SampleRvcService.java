package com.selverix.d2e.resource;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.system.parm.JobManagerParmGroup;
import com.selverix.d2e.system.parm.ParameterParmHandler;
import com.selverix.d2e.system.parm.RvcAttributesParmHandler;
import com.selverix.d2e.types.JobRecord;

/**
 * Sample System plug-in.  In this example writes messages to the system report.
 * The class maps characters or attribute values to other values.  The
 * RvcType tells you what level resource is being mapped by that call so that
 * one class can manage mapping of characters at various levels.
 */
public class SampleRvcService implements RvcService
{
  // Parameters read during initialize
  private String logFile = "SampleRvc.log";
  /**
   * Defaults apply when the parameter group has no matching entry.
   */
  private String resourcePath = ".";
  
  public void initialize(JobManagerParmGroup parms) throws Exception
  {
    ParameterParmHandler parm;
    
    // Read standard parameters
    parm = ((RvcAttributesParmHandler)parms).getParameter("logFile");
    if (parm != null)
    {
      logFile = parm.getValue();
    }
      
    parm = ((RvcAttributesParmHandler)parms).getParameter("resourcePath");
    if (parm != null)
    {
      resourcePath = parm.getValue();
    }
        
    // Write a report to the system log
    D2eProcess.getInstance().getSystemReport().addText("SampleRvc: is " +
                                                    "starting with logFile=" + 
                                                    logFile +
                                                    " and resourcePath=" +
                                                   resourcePath);
  }
  
  public void terminate() throws Exception
  {
    // Write a report to the system log
    D2eProcess.getInstance().getSystemReport().addText("SampleRvc: is stopping");
  }

  public void startJob(JobRecord job) throws Exception
  {
    // Throws NullPointerException if job is null; stopJob and mapValue do the same.
    D2eProcess.getInstance().getSystemReport().addText("SampleRvc: Job is starting " + job.getJobName());
  }

  public void stopJob(JobRecord job) throws Exception
  {
    D2eProcess.getInstance().getSystemReport().addText("SampleRvc: Job is stopping " + job.getJobName());
  }

  /**
   * Maps a single value.  The mapped value will be used during processing.
   *
   * @param job The job being processed.
   * @param name The name of the object being mapped.
   * @param type The resource type being mapped
   * @param javaCharset The charset data passed with the object
   */
  public String mapValue(JobRecord job, String name, RvcType type, byte[] javaCharset) throws Exception
  {
    // Every resource maps to the same rvcCharset name whatever its type, name or charset bytes,
    // and each call writes one line to the system report.
    String mappedValue = "1"; // Mapped rvcCharset name is used during loading
    D2eProcess.getInstance().getSystemReport().addText("SampleRvc: Mapping " + type + ", " + name + " to " + mappedValue + " for Job " + job.getJobName());
    
    return mappedValue;
  }
}
