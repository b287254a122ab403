/*
 * Describes the LoadRunner parameter set for generic parm code: a fixed name, an empty description
 * and an ordered array of property descriptors read from static fields of LoadRunnerParmHandler
 * when this class is initialized.
 */
package com.selverix.d2e.loadrunner.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

// parm def for LoadRunnerParmhandler
public class LoadRunnerParmInfo implements IParmInfo
{
    private static final String parmName = "com.selverix.d2e.loadrunner.parm.LoadRunner";
    private static final String parmDescription = "";
    /**
     * Entry order is the order callers of getProperties see; the trailing comma after the last
     * entry is legal Java and adds no element.
     */
    private static final PropertyInfo[] properties =
    {
        LoadRunnerParmHandler.fdSystemConfigInfo,                  // 0
        LoadRunnerParmHandler.fdDebugConfigInfo,                   // 1
        LoadRunnerParmHandler.loadLimitInfo,                       // 2
        LoadRunnerParmHandler.randomizeJobsInfo,                   // 3
        LoadRunnerParmHandler.appToRunInfo,
        LoadRunnerParmHandler.reportInfo,
        LoadRunnerParmHandler.runMethodInfo,
        LoadRunnerParmHandler.flushSystemWhenFinishedInfo,
        LoadRunnerParmHandler.forcedJobIterationsInfo,
        LoadRunnerParmHandler.defaultJobIterationsInfo,
        LoadRunnerParmHandler.forceIoStreamingInfo,
        LoadRunnerParmHandler.forceVerifyOutputInfo,
        LoadRunnerParmHandler.forcePreloadInputInfo,
        LoadRunnerParmHandler.fdDiffsInfo,
    };

    // get_ methods
    public String getDescription() { return parmDescription; }
    public String getName() { return parmName; }
    /**
     * Returns the shared static array itself, so a caller writing into it changes what every later
     * caller sees.
     */
    public PropertyInfo[] getProperties() { return properties; }
}
