/*
 * An empty concrete subclass of BPConditionParmHandler that adds no members.
 */
package com.selverix.framework.bpengine.parm;

public class BPConditionParm
    extends
    BPConditionParmHandler
    {
    }
