package com.selverix.d2e.parmdef.parm;

/**
 * WritingTips parm object.
 */
public class WritingTipsParm
		extends WritingTipsParmHandler
{
}
