/*
 * Describes the indexer parm set through IParmInfo. Its eight properties are all static fields of
 * IndexFilterParmHandler: xft, tle, comments, page, index filter, filter properties, doc break
 * enabled and doc breaking.
 */
package com.selverix.d2e.xdc.component.indexer.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Information about parms for for an Indexer
 */
 
public class IndexingParmInfo implements IParmInfo
{
  private static final String className = "com.selverix.d2e.xdc.component.indexer.parm.Indexer";
  private static final String description = "Indexing parms";

  /**
   * Each call to getProperties returns this same array instance, so the list and its order are
   * fixed when the class loads.
   */
  private static final PropertyInfo[] properties =
    {
    	IndexFilterParmHandler.xftProperty,
    	IndexFilterParmHandler.tleProperty,
    	IndexFilterParmHandler.commentsProperty,
    	IndexFilterParmHandler.pageProperty,
    	IndexFilterParmHandler.indexFilterProperty,
    	IndexFilterParmHandler.filterPropertiesProperty,
    	IndexFilterParmHandler.docBreakEnabledProperty,
    	IndexFilterParmHandler.docBreakingProperty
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
