/*
 * Adds a check for whether any locator offset entry of this positioner carries a given locator
 * name.
 */
package com.selverix.d2e.transform.common.xft.parm;

public class Positioner extends XftLocatorPositionerParmHandler
{
    /**
     * Scans offsets by index and stops at the first exact, case-sensitive match; with no offsets
     * it returns false.
     */
    public boolean hasEntryNamed(String locatorName)
    {
        boolean found = false;
        for( int index=0; index<getLocatorOffsetsCount(); index++ )
        {
            XftLocatorOffsetParmHandler handler = (XftLocatorOffsetParmHandler)getLocatorOffsets(index);
            if( handler.getLocatorName().equals(locatorName) )
            {
                found = true;
                break;
            }
        }
        return found;
    }
}
