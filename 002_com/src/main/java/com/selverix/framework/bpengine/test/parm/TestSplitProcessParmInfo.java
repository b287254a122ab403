/*
 * Describes the TestSplitProcess parm through IParmInfo: a fixed name, a description and an array
 * built once in the static block from the JobVar and CompareValue descriptors inherited by
 * TestSplitProcessParm. getProperties hands out that one shared array rather than a copy.
 */
package com.selverix.framework.bpengine.test.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class TestSplitProcessParmInfo
    implements IParmInfo
{

    private static final String m_name = "com.selverix.framework.bpengine.test.parm.TestSplitProcess";
    private static final String m_description = "Compares the job variable (default \"x\") to the compare value.";
    private static final PropertyInfo m_properties[];

    public TestSplitProcessParmInfo()
    {
    }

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

    static 
    {
        m_properties = (new PropertyInfo[] {
            TestSplitProcessParm.PROPERTY_INFO_JobVar, TestSplitProcessParm.PROPERTY_INFO_CompareValue
        });
    }
}
