package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * <p>Title: LicenseParmInfo</p>
 * <p>Description: Info object for describing the definitions of parms in this parm class</p>
 * 
 */

public class LicenseParmInfo implements IParmInfo
{
  /**
   * The reported name differs from this class's name; it identifies the License parm.
   */
  private static final String className = "com.selverix.d2e.system.parm.License";
  private static final String description = "";

  // Property Infos
  private static final PropertyInfo[] properties =
  {
    LicenseParmHandler.productInfo,
    LicenseParmHandler.customerInfo,
    LicenseParmHandler.contactRefInfo,
    LicenseParmHandler.evalInfo,
    LicenseParmHandler.configIdInfo,
    LicenseParmHandler.auditRequiredInfo,
    LicenseParmHandler.hostInfo,
    LicenseParmHandler.platformInfo,
    LicenseParmHandler.componentsInfo,
    LicenseParmHandler.checksumInfo,
    LicenseParmHandler.dateInfo
  };

  public LicenseParmInfo()
  {
  }

  /**************************************************************************
  * get Description
  * @return String
  **************************************************************************/
  public String getDescription()
  {
    return description;
  }

  /**************************************************************************
  * get the name of the parm class
  * @return String name of the parm
  **************************************************************************/
  public String getName()
  {
    return className;
  }

  /**************************************************************************
  * get the list of property descriptions for this parm
  * @return PropertyInfo[] list of properties
  **************************************************************************/
  public PropertyInfo[] getProperties()
  {
    // The same array is returned every time, so a caller writing to it changes it for all
    // instances.
    return properties;
  }

}
