/*
 * Empty concrete subclass that makes the abstract ShiftByParmHandler instantiable.
 */
package com.selverix.d2e.transform.component.web.generator.parm;

public class ShiftByParmHandlerImpl extends ShiftByParmHandler
{
}
