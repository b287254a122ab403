/*
 * Describes the JobVariable parameter set with a fixed name, an empty description and three
 * PropertyInfo entries. The entries are read from static fields of JobVariableParmHandler2, not of
 * JobVariableParmHandler.
 */
package com.selverix.d2e.system.parm;

public class JobVariableParmInfo implements com.selverix.d2e.parm.IParmInfo
{
    private static final java.lang.String NAME = "com.selverix.d2e.system.parm.JobVariable";
    private static final java.lang.String DESCRIPTION = "";

    private static final com.selverix.d2e.parm.PropertyInfo[] properties =
    {
      JobVariableParmHandler2.nameProperty,
      JobVariableParmHandler2.valueProperty,
      JobVariableParmHandler2.isPathProperty,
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
      // Hands out the shared static array, not a copy, so all callers see the same three entries.
      return(properties);
    }

}
