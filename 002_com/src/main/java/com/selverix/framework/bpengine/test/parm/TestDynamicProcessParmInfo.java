/*
 * Describes the TestDynamicProcess parameters through IParmInfo, answering with a fixed name, a
 * fixed description and a two-entry property list holding the JobVar and CompareList descriptors
 * reached through TestDynamicProcessParm.
 */
package com.selverix.framework.bpengine.test.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * The parameter description for the TestDynamicProcess process.
 *
 */
public class TestDynamicProcessParmInfo implements IParmInfo
{
    private static final String m_name =
            "com.selverix.framework.bpengine.test.parm.TestDynamicProcess";
    private static final String m_description =
            "Prints a message and the jobVar's value to the log and to System.out.\"";

    /**
     * getProperties returns this one static array itself rather than a copy, so a caller that
     * writes into it changes the list every later caller sees.
     */
    private static final PropertyInfo [] m_properties =
        {TestDynamicProcessParm.PROPERTY_INFO_JobVar,
         TestDynamicProcessParm.PROPERTY_INFO_CompareList};

    public String getDescription()
    {
        return m_description;
    }

    public String getName()
    {
        return m_name;
    }

    public PropertyInfo[] getProperties()
    {
        return m_properties;
    }
}
