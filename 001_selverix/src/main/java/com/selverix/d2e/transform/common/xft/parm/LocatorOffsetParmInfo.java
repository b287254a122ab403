/*
 * Supplies the parm framework's metadata for the XftLocatorOffset object through IParmInfo: a
 * class name, a description and six property descriptors taken from XftLocatorOffsetParmHandler,
 * each returned as is by a getter.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class LocatorOffsetParmInfo implements IParmInfo {
    private final static String className = "com.selverix.d2e.transform.common.xft.parm.XftLocatorOffset";

    private final static String description = "";

    /**
     * Every caller of getProperties receives this one shared array, with its entries in this
     * order.
     */
    private final static PropertyInfo[] properties = new PropertyInfo[]{
            XftLocatorOffsetParmHandler.locatorNameInfo,
            XftLocatorOffsetParmHandler.offsetTopInfo,
            XftLocatorOffsetParmHandler.offsetLeftInfo,
            XftLocatorOffsetParmHandler.offsetRightInfo,
            XftLocatorOffsetParmHandler.offsetBottomInfo,
            XftLocatorOffsetParmHandler.processOrderInfo

    };

    public String getDescription() {
        return description;
    }

    public String getName() {
        return className;
    }

    public PropertyInfo[] getProperties() {
        return properties;
    }
}
