/*
 * Declares a handler type that adds nothing to Options128BitParmHandler and inherits all of its
 * behavior.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

public class StreamedOutputHandler
	extends Options128BitParmHandler
{
}
