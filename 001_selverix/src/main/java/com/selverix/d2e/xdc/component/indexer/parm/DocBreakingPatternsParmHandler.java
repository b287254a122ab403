package com.selverix.d2e.xdc.component.indexer.parm;

import gnu.regexp.RE;
import gnu.regexp.REException;

public class DocBreakingPatternsParmHandler extends DocBreakingParmHandler {

   private RE[] patterns = null;

   /**
    * Compiled once, when there is at least one expression. An expression that does not compile
    * leaves its own slot null. With no expressions this returns null.
    */
   public RE[] getPatterns() {
      int count = getPageGroupExpressionsCount();
      if (patterns == null && count > 0) {
         patterns = new RE[count];
         for (int i = 0; i < count; ++i) {
            try {
               patterns[i] = new RE(getPageGroupExpression(i));
            } catch (REException e) {
            }
         }
      }
      return patterns;
   }

}
