/*
 * Describes the TestIncrementProcess parameters through IParmInfo, answering with a fixed name, a
 * fixed description and a one-entry property list holding the JobVar descriptor declared in
 * TestIncrementProcessParmHandler and reached through its subclass TestIncrementProcessParm.
 */
package com.selverix.framework.bpengine.test.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * The parameter description for the TestIncrementProcess process.
 *
 */
public class TestIncrementProcessParmInfo implements IParmInfo
{
    private static final String m_name =
            "com.selverix.framework.bpengine.test.parm.TestIncrementProcess";
    private static final String m_description =
            "Increments the job variable.";

    private static final PropertyInfo [] m_properties =
        {TestIncrementProcessParm.PROPERTY_INFO_JobVar};

    public String getDescription()
    {
        return m_description;
    }

    public String getName()
    {
        return m_name;
    }

    /**
     * Returns the shared static array, not a copy.
     */
    public PropertyInfo[] getProperties()
    {
        return m_properties;
    }
}
