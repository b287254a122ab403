/*
 * Concrete subclass of ShadeMapParmHandler that adds no members of its own.
 */
package com.selverix.d2e.transform.component.web.generator.parm;

public class ShadeMapParmHandlerImpl extends ShadeMapParmHandler
{
}
