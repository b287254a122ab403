/*
 * Describes the index comments parm set through IParmInfo by returning a constant name,
 * description and property definitions, none of which change after class loading.
 */
package com.selverix.d2e.xdc.component.indexer.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Information about parms for index comments
 */
 
public class IndexCommentsParmInfo implements IParmInfo
{
  private static final String className = "com.selverix.d2e.xdc.component.indexer.parm.IndexComments";
  private static final String description = "Controls how comments are used to gather index information.";

  /**
   * Both entries, the enabled flag and the comment entries definitions, are static fields of
   * IndexCommentsParmHandler.
   */
  private static final PropertyInfo[] properties =
    {
    	IndexCommentsParmHandler.enabledInfo,
    	IndexCommentsParmHandler.commentEntriesInfo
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
