/*
 * Declares a subclass of JobVariableParmHandler2 that adds nothing of its own, so all of its
 * behavior is inherited.
 */
package com.selverix.d2e.system.parm;

public class JobVariableParmGroup extends JobVariableParmHandler2
{
}
