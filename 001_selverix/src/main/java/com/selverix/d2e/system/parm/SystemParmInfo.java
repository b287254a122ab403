/*
 * Describes the System parameter set with a fixed name, an empty description and eleven
 * PropertyInfo entries drawn from static fields of SystemParmHandler.
 */
package com.selverix.d2e.system.parm;

public class SystemParmInfo implements com.selverix.d2e.parm.IParmInfo
{
    private static final java.lang.String NAME = "com.selverix.d2e.system.parm.System";
    private static final java.lang.String DESCRIPTION = "";
    /**
     * Reading these fields initializes SystemParmHandler before this array exists. The order
     * listed here is the order getProperties returns.
     */
    private static final com.selverix.d2e.parm.PropertyInfo[] properties =
    {
      SystemParmHandler.jobVariablesInfo,
      SystemParmHandler.localizedMessageFileInfo,
      SystemParmHandler.defaultReportPathInfo,
      SystemParmHandler.reportManagerInfo,
      SystemParmHandler.inputMonitorInfo,
      SystemParmHandler.jobManagerInfo,
      SystemParmHandler.licenseAuthenticationInfo,
      SystemParmHandler.resourceManagerInfo,
      SystemParmHandler.componentDefinitionInfo,
      SystemParmHandler.ioHandlerFactoryInfo,
      SystemParmHandler.tuningOverrideInfo,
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
      // Returns the one static array itself, not a copy, so all callers share the same eleven
      // entries.
      return(properties);
    }

}
