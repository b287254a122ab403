/*
 * Concrete subclass of the abstract handler that adds no state or behavior of its own.
 */
package com.selverix.framework.bpengine.test.parm;

public class TestSplitProcessParm extends TestSplitProcessParmHandler
{

    public TestSplitProcessParm()
    {
    }

}
