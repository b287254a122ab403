/*
 * Concrete SpacingParm type that adds nothing to CompressParmHandler and inherits its behavior
 * unchanged.
 */
package com.selverix.d2e.transform.component.ps.generator.parm;

public class SpacingParm extends CompressParmHandler
{
}
