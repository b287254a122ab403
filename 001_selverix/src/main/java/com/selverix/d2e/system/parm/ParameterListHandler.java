/*
 * Adds no members; acts as TuningOverrideParmHandler, built through its default constructor.
 */
package com.selverix.d2e.system.parm;

public class ParameterListHandler extends TuningOverrideParmHandler
{

  /*
  **  CONSTRUCTOR: default
  */
  public ParameterListHandler()
  {
    super();
  }
}
