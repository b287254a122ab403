/*
 * Describes the TestSimpleProcess parm through IParmInfo: a fixed name, a one-line description and
 * an array of the JobVar and WhatToSay property descriptors, which the static block reads through
 * TestSimpleProcessParm. getProperties returns the same shared array on every call, so writing
 * into it changes it for all callers.
 */
package com.selverix.framework.bpengine.test.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class TestSimpleProcessParmInfo
    implements IParmInfo
{

    private static final String m_name = "com.selverix.framework.bpengine.test.parm.TestSimpleProcess";
    private static final String m_description = "Prints a message and the jobVar's value to the log and to System.out.";
    private static final PropertyInfo m_properties[];

    public TestSimpleProcessParmInfo()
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
            TestSimpleProcessParm.PROPERTY_INFO_JobVar, TestSimpleProcessParm.PROPERTY_INFO_WhatToSay
        });
    }
}
