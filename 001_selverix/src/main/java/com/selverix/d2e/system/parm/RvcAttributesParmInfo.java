/*
 * Describes the RvcAttributes parameter set with a fixed name, an empty description and a
 * one-element array holding RvcAttributesParmHandler.parameterProperty.
 */
package com.selverix.d2e.system.parm;

public class RvcAttributesParmInfo implements com.selverix.d2e.parm.IParmInfo
{
    private static final java.lang.String NAME = "com.selverix.d2e.system.parm.RvcAttributes";
    private static final java.lang.String DESCRIPTION = "";

    private static final com.selverix.d2e.parm.PropertyInfo[] properties =
    {
      RvcAttributesParmHandler.parameterProperty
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
      // Returns the same static one-element array on every call, not a copy.
      return(properties);
    }

}
