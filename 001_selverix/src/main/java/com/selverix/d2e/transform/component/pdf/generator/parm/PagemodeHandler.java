/*
 * Declares a handler type that adds nothing to LinearizationParmHandler and inherits all of its
 * behavior.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

public class PagemodeHandler
	extends LinearizationParmHandler
{
}
