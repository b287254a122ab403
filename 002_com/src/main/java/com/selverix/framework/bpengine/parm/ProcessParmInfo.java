package com.selverix.framework.bpengine.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
*The class description:
* This class is used to describe the ProcessParm class.
* <p/>
*/
public class ProcessParmInfo implements IParmInfo
{
  //==================================================
  // Constants.
  //==================================================

  /** PARM DESC=Name */
	
	private static final String m_name            = "com.selverix.framework.bpengine.parm.Process";
      /** PARM DESC=Description */
  private static final String m_description     = "Contains 1 or more processes for execution.";
  /** PARM DESC=Property Infos */
  private static final PropertyInfo [] m_properties = { 
     	ProcessParm.PROPERTY_INFO_Name
    ,ProcessParm.PROPERTY_INFO_Parms
    ,ProcessParm.PROPERTY_INFO_Output
  };

  //--------------------------------------------------
  // Constructor.
  //--------------------------------------------------

  /** The parm info. */
  public ProcessParmInfo()
  {
  }

  //--------------------------------------------------
  // Methods supporting IParmInfo.
  //--------------------------------------------------

  /** Get the description of this parm class. */
  public String getDescription()
  {
    // A fixed description that is the same for every instance.
    return m_description;
  }

  /** Get the name of this parm class. */
  public String getName()
  {
    return m_name;
  }

  /** Get the list of properties for this parm class. */
  public PropertyInfo [] getProperties()
  {
    // The shared static array is returned, not a copy; a caller that modifies it changes the
    // property list for every user.
    return m_properties;
  }
}
