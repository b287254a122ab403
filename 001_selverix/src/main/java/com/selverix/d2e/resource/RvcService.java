package com.selverix.d2e.resource;

import com.selverix.d2e.system.parm.JobManagerParmGroup;
import com.selverix.d2e.types.JobRecord;

/**
 * Implement an class that implements this for RvcCharsetName generation.
 *
 */
public interface RvcService
{
  /**
   * Initialize the implementation.  The values from the System config file can
   * be extracted.   The paramter group can also contain specific parameters
   * for this implementation.
   */
  public void initialize(JobManagerParmGroup parmGroup) throws Exception;
  
  /**
   * Allows the implementation to cleanup and flush writes at the end of 
   * an implementation run.
   */
  public void terminate() throws Exception;
  
  /**
   * Used to notify the implementation that a job is beginning.
   */
  public void startJob(JobRecord job) throws Exception;
  
  
  /**
   * Used to notify the implementation that a job is completing or had an error.
   */
  public void stopJob(JobRecord job) throws Exception;
  
  /**
   * As resources are loaded the name, unicode and the RvcType of each resource
   * is passed to this method.  The IRvcService is expected to return an 
   * rvcCharset name that will be loaded into the RVC_CHARSET field of the 
   * resource in the index.  THis will determine which charset entry is assoiated
   * with the resource.
   *
   * @param job The JobRecord for the job being processed.
   * @param name The name of the object being mapped.
   * @param type  The RvcType for the object being mapped
   * @param javaCharset The Java charset name to use when decoding the unicode
   *
   * @return String %The rvcCharset name to be loaded in the index record.
   */
  public String mapValue(JobRecord job, String name, RvcType type, byte[] javaCharset) throws Exception;

}
