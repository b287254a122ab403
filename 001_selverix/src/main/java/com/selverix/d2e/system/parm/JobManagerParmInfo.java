/*
 * Describes the JobManager parameter set with a fixed name, an empty description and an ordered
 * array of eleven PropertyInfo entries. The entries are taken from static fields of
 * JobManagerParmHandler.
 */
package com.selverix.d2e.system.parm;

public class JobManagerParmInfo implements com.selverix.d2e.parm.IParmInfo
{
    private static final java.lang.String NAME = "com.selverix.d2e.system.parm.JobManager";
    private static final java.lang.String DESCRIPTION = "";

    /**
     * Building this array reads static fields of JobManagerParmHandler, which forces that class to
     * initialize first. The entry order written here is the order getProperties hands out.
     */
    private static final com.selverix.d2e.parm.PropertyInfo[] properties =
    {
      JobManagerParmHandler.defaultReportListenerInfo,
      JobManagerParmHandler.maxConcurrentJobsInfo,
      JobManagerParmHandler.verboseJobReportInfo,
      JobManagerParmHandler.enableJobReportInfo,
      JobManagerParmHandler.defaultJobReportListenerInfo,
      JobManagerParmHandler.applicationConfigPathInfo,
      JobManagerParmHandler.fdIcuTablesInfo,
      JobManagerParmHandler.consoleMessagesInfo,
      JobManagerParmHandler.checkQueuedJobsInfo,
      JobManagerParmHandler.checkHeapUsageInfo,
      JobManagerParmHandler.jobProfilingInfo,
    };

    //---------------------------------------------------------
    // getDescription
    //---------------------------------------------------------
    public java.lang.String getDescription() {
      return(DESCRIPTION);
    }

    //---------------------------------------------------------
    // getName
    //---------------------------------------------------------
    public java.lang.String getName() {
      return(NAME);
    }

    //---------------------------------------------------------
    // getProperties
    //---------------------------------------------------------
    public com.selverix.d2e.parm.PropertyInfo[] getProperties() {
      // Returns the one static array itself, not a copy, so every caller sees the same elements.
      return(properties);
    }

}
