/*
 * Declares a non-abstract handler that adds nothing to ShadeOptionsParmHandler and inherits all of
 * its behavior.
 */
package com.selverix.d2e.transform.component.meta.generator.parm;

public class DefaultImageOptionsParmHandler extends ShadeOptionsParmHandler
{
}
