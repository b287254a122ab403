package com.selverix.d2e.transform.common.xif.parm;

/**
 * This is the 'PARM_INFO' class for the 'XifShadeFragmentJoin' style.<br>
 * <p/>
 * Options to control the joining of shade fragments as they are added to a XifPage.  Fragments are only joined if they are the same shade pattern and make up a continuous shade box.<br>
 *
 */
public class XifShadeFragmentJoinInfo implements com.selverix.d2e.parm.IParmInfo {
    private static final String parmName = "com.selverix.d2e.transform.common.xif.parm.XifShadeFragmentJoin";
    private static final String parmDescription = "Options to control the joining of shade fragments as they are added to a XifPage.  Fragments are only joined if they are the same shade pattern and make up a continuous shade box.";

    /**
     * The order of these entries is the order in which the Enabled and Threshold properties are
     * listed for this style.
     */
    private static final com.selverix.d2e.parm.PropertyInfo[] propertyInfos = new com.selverix.d2e.parm.PropertyInfo[]{
            XifShadeFragmentJoinParmHandler.ENABLED_INFO,
            XifShadeFragmentJoinParmHandler.THRESHOLD_INFO
    };

    public XifShadeFragmentJoinInfo() {
        super();
    }

    public String getDescription() {
        return parmDescription;
    }

    public String getName() {
        return parmName;
    }

    /**
     * Returns the shared static array itself, so a caller that writes into it changes the property
     * list for every user of this info object.
     */
    public com.selverix.d2e.parm.PropertyInfo[] getProperties() {
        return propertyInfos;
    }
}
