/*
 * Describes CommentEntry parameters for the parameter framework: its name is the CommentEntry
 * class name, its description is empty, and its properties are seven descriptors taken from
 * CommentEntryParmHandler.
 */
package com.selverix.d2e.xdc.component.indexer.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class CommentEntryParmInfo implements IParmInfo {
   private static final String entryClassName = "com.selverix.d2e.xdc.component.indexer.parm.CommentEntry";
   private static final String description = "";

   /**
    * Order here is the order getProperties reports: the match expression, then the name source and
    * its begin and end index, then the value source and its begin and end index.
    */
   private final static PropertyInfo properties[] = new PropertyInfo[]{
      CommentEntryParmHandler.matchExpressionInfo, CommentEntryParmHandler.entryNameSourceInfo,
      CommentEntryParmHandler.nameBeginIndexInfo, CommentEntryParmHandler.nameEndIndexInfo,
      CommentEntryParmHandler.entryValueSourceInfo, CommentEntryParmHandler.valueBeginIndexInfo,
      CommentEntryParmHandler.valueEndIndexInfo};

   public String getDescription() {
      return description;
   }

   public String getName() {
      return entryClassName;
   }

   public PropertyInfo[] getProperties() {
      return properties;
   }
}
