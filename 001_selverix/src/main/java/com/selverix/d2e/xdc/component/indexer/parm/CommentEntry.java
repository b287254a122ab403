/*
 * Compiles the entry's match expression into a gnu.regexp RE on the first getPattern call and
 * caches it; if compiling fails, getPattern returns null.
 */
package com.selverix.d2e.xdc.component.indexer.parm;

import gnu.regexp.RE;
import gnu.regexp.REException;

public class CommentEntry extends CommentEntryParmHandler {

   private RE pattern = null;

   public RE getPattern() {
      if (pattern == null) {
         try {
            pattern = new RE(getMatchExpression());
         } catch (REException e) {
         }
      }
      return pattern;
   }

}
