/*
 * Wraps a key and value in a new qt and passes it to the inherited putPatternSettings.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.ParmException;

public class XftEntryAdder extends XftLocatorParmHandler
{

  public void addPair( String key, String value)
    throws ParmException
  {
    qt pair = new qt();
    pair.setKey(key);
    pair.setValue(value);
    putPatternSettings( pair);
  }
} // end class XftEntryAdder
