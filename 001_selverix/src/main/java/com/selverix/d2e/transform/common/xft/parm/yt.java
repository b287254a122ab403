package com.selverix.d2e.transform.common.xft.parm;

/**
 * Concrete locator offset handler; the parm infos name it by this class name.
 */
public class yt extends XftLocatorOffsetParmHandler {
}
