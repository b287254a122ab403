/*
 * Adds one write operation to the inherited input-monitor handler: setElement replaces the
 * inputSources entry at a given position with a string, bracketed by entry and exit calls on a
 * debug context.
 */
package com.selverix.d2e.system.parm;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class ParameterArrayHandler extends InputMonitorParmHandler
{
  DebugContext debugContext = Debug.getDC("com.selverix.d2e.system.parm.rca");

  public ParameterArrayHandler()
  {
    super();
  }

  public void setElement(String stringValue, int position) throws Exception
  {
    DebugContext dc = debugContext;
    dc.entry();

    super.inputSources.set(position, stringValue);

    dc.exit();
  }
}
