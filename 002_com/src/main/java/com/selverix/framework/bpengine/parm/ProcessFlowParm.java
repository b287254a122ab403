/*
 * An empty concrete subclass of ProcessFlowParmHandler that adds no members.
 */
package com.selverix.framework.bpengine.parm;

public class ProcessFlowParm
    extends
    ProcessFlowParmHandler
    {
    }
