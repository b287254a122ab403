package com.selverix.framework.bpengine.test.parm;

/**
 * The parameter object for the TestSimpleProcess process.
 *
 */
public class TestSimpleProcessParm extends TestSimpleProcessParmHandler
{
}
