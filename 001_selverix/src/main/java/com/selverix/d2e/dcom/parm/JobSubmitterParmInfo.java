package com.selverix.d2e.dcom.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Static description of the JobSubmitter program and the properties it accepts.
 */
public class JobSubmitterParmInfo implements IParmInfo
{

  static private final String className = "com.selverix.d2e.dcom.parm.JobSubmitter";
  /**
   * The description is always empty.
   */
  static private final String description = "";

  /**
   * The property descriptors are shared with JobSubmitterParmHandler, and the same array is
   * returned to every caller.
   */
  static private final PropertyInfo[] properties = {
    JobSubmitterParmHandler.applicationFileProperty,
    JobSubmitterParmHandler.inputFileProperty,
    JobSubmitterParmHandler.outputFileProperty,
    JobSubmitterParmHandler.debugConfigFileProperty,
    JobSubmitterParmHandler.fontModeProperty
  };

  public JobSubmitterParmInfo()
  {
  }


  /**
   * getName - returns the program name
   *
   * @return String
   */
  public String getName()
  {
    return className;
  }

  /**
   * getDescription - returns a description of the program properties
   *
   * @return String
   */
  public String getDescription()
  {
    return description;
  }

  /**
   * getProperties - returns an array of the program properties
   *
   * @return PropertyInfo[]
   */
  public PropertyInfo[] getProperties()
  {
    return properties;
  }
}
