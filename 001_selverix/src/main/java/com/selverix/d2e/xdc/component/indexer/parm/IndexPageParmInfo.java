/*
 * Describes the index page parm set through IParmInfo by returning a constant name, description
 * and a one-element property list.
 */
package com.selverix.d2e.xdc.component.indexer.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Information about parms for index page support
 */
 
public class IndexPageParmInfo implements IParmInfo
{
  private static final String className = "com.selverix.d2e.xdc.component.indexer.parm.IndexPage";
  /**
   * Both literals are joined at compile time into one constant string.
   */
  private static final String description = "Controls how a XifPage can be used to gather index information. " +
		"A IndexFilter needs to be used to access the XifPage.";

  /**
   * Only the enabled property is exposed, and its definition lives in IndexPageParmHandler.
   */
  private static final PropertyInfo[] properties =
    {
    		IndexPageParmHandler.enabledInfo
    };
  
  public String getName()
  {
    return className;
  }
  
  public String getDescription()
  {
    return description;
  }

  public PropertyInfo[] getProperties()
  {
    return properties;
  }
}
