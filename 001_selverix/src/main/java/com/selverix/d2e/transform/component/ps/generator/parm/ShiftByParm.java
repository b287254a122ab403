/*
 * Concrete ShiftBy parm type; all of its behavior comes unchanged from ShiftByParmHandler.
 */
package com.selverix.d2e.transform.component.ps.generator.parm;

public class ShiftByParm extends ShiftByParmHandler
{
}
