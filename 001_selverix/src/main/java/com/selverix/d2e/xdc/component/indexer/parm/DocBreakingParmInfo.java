/*
 * Describes the document breaking parm set to the parm framework through IParmInfo. It returns a
 * fixed name, a fixed description and the property definitions, all held in static constants, so
 * every instance returns the same objects.
 */
package com.selverix.d2e.xdc.component.indexer.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Information about parms for document breaking
 */
 
public class DocBreakingParmInfo implements IParmInfo
{
  /**
   * getName returns this fixed string, not the Java name of this class.
   */
  private static final String className = "com.selverix.d2e.xdc.component.indexer.parm.DocBreaking";
  private static final String description = "Document Breaking parms";

  /**
   * These eight PropertyInfo definitions are static fields of DocBreakingParmHandler, so their
   * defaults and help text are set there.
   */
  private static final PropertyInfo[] properties =
    {
    	DocBreakingParmHandler.modeInfo,
    	DocBreakingParmHandler.includeLogicalDocBreaksInfo,
    	DocBreakingParmHandler.pageCountInfo,
    	DocBreakingParmHandler.fieldNameInfo,
    	DocBreakingParmHandler.fieldValueInfo,
    	DocBreakingParmHandler.documentNameInfo,
    	DocBreakingParmHandler.pageGroupExpressionsInfo,
    	DocBreakingParmHandler.indexEntriesToMatchInfo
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
