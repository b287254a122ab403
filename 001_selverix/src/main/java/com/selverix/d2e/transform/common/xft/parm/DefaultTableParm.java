/*
 * Adds no behaviour of its own: it only provides a no-argument constructor over
 * XftLocatorOffsetParmHandler.
 */
package com.selverix.d2e.transform.common.xft.parm;

public class DefaultTableParm
    extends com.selverix.d2e.transform.common.xft.parm.
    XftLocatorOffsetParmHandler 
{
    public DefaultTableParm() {
        super();
    }

}
