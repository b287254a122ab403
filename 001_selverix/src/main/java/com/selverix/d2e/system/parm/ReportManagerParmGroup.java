/*
 * Declares a subclass of VectorParameterParmHandler that adds nothing of its own, so all of its
 * behavior is inherited.
 */
package com.selverix.d2e.system.parm;

public class ReportManagerParmGroup extends VectorParameterParmHandler
{
}
