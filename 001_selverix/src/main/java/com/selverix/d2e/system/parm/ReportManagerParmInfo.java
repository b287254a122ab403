/*
 * Describes the ReportManager parameter set with a fixed name, an empty description and the same
 * two PropertyInfo objects that ReportManagerParmHandler returns from getParmInfoByName.
 */
package com.selverix.d2e.system.parm;

public class ReportManagerParmInfo implements com.selverix.d2e.parm.IParmInfo
{
    private static final java.lang.String NAME = "com.selverix.d2e.system.parm.ReportManager";
    private static final java.lang.String DESCRIPTION = "";

    /**
     * Reading these handler fields initializes ReportManagerParmHandler if it has not started yet.
     * The order here, interval then flag, is the order getProperties returns.
     */
    private static final com.selverix.d2e.parm.PropertyInfo[] properties =
    {
      ReportManagerParmHandler.sleepIntervalInfo,
      ReportManagerParmHandler.enableSystemReportInfo,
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
      // Returns the shared static array itself, not a copy.
      return(properties);
    }

}
