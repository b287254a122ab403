package com.selverix.framework.bpengine.test.parm;

/**
 * The parameter object for the TestIncrementProcess process.
 *
 */
public class TestIncrementProcessParm extends TestIncrementProcessParmHandler
{
}
