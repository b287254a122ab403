/*
 * Supplies the parm framework's metadata for the XftThreshold object: its class name, a
 * description and three property descriptors taken from XftThresholdParmHandler, each returned
 * unchanged by a getter.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ThresholdParmInfo implements IParmInfo {
    private final static String className = "com.selverix.d2e.transform.common.xft.parm.XftThreshold";

    private final static String description = "";

    /**
     * getProperties returns this same shared array, so every caller sees the entries in this
     * order.
     */
    private final static PropertyInfo[] properties = new PropertyInfo[]{
            XftThresholdParmHandler.thresholdOptionsProperty,
            XftThresholdParmHandler.nameProperty,
            XftThresholdParmHandler.baseLineThresholdProperty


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
