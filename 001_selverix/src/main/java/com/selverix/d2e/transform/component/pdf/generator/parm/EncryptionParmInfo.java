/*
 * Describes the Encryption parameter group by its fixed name, a one-line description and the five
 * property descriptors defined on EncryptionParmHandler.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class EncryptionParmInfo implements IParmInfo {

  private static final String parmName
      = "com.selverix.d2e.transform.component.pdf.generator.parm.Encryption";
  private static final String description = "Controls encryption settings";
  /**
   * getProperties returns this same static array on every call, so any change to its elements is
   * seen by every caller.
   */
  private static final PropertyInfo[] properties = {
      EncryptionParmHandler.encryptionStrengthInfo,
      EncryptionParmHandler.ownerPasswordInfo,
      EncryptionParmHandler.userPasswordInfo,
      EncryptionParmHandler.options40BitInfo,
      EncryptionParmHandler.options128BitInfo,
  };

  public String getName() { return parmName; }
  public String getDescription() { return description; }
  public PropertyInfo[] getProperties() { return properties; }

}
