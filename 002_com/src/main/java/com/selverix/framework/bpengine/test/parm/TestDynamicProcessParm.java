/*
 * Concrete subclass without members; TestDynamicProcess casts its configured parameters to this
 * type.
 */
package com.selverix.framework.bpengine.test.parm;

public class TestDynamicProcessParm extends TestDynamicProcessParmHandler {
}
