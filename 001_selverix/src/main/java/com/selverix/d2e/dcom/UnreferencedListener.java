package com.selverix.d2e.dcom;

import com.linar.jintegra.Unreferenced;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * <code>UnreferencedListener</code> is used to close DCOM objects that are no longer in use.
 */
public class UnreferencedListener implements Unreferenced {
   /**
    * The debug context name does not match this class's name, so the debug configuration must use
    * the string shown here.
    */
   private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.dcom.MyUnreferencedListener.objectUnreferenced");

   /**
    * Closes a page viewer or job runner once it is no longer referenced.
    * 
    * @param object
    *           the unreferenced object
    */
   public void objectUnreferenced(final Object object) {
      final DebugContext methodDebug = debugContext;
      methodDebug.entry();
      if (methodDebug.isEnabled(5)) {
         methodDebug.log(5, "object = " + object.getClass().getName());
      }

      if (object instanceof PageViewer) {
         methodDebug.log(9, "close PageViewer");
         ((PageViewer) object).stopJob();
      } else if (object instanceof DcomJobRunner) {
         methodDebug.log(9, "close DcomJobRunner");
         ((DcomJobRunner) object).cancelIfRunning();
      }

      methodDebug.exit();
   }
}
