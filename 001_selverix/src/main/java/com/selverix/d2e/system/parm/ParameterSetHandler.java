/*
 * Adds no members; acts as JobProfilingParmHandler, built through its default constructor.
 */
package com.selverix.d2e.system.parm;

public class ParameterSetHandler extends JobProfilingParmHandler
{

  /*
  **  CONSTRUCTOR: default
  */
  public ParameterSetHandler()
  {
    super();
  }
}
