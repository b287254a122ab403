/*
 * Concrete handler with no members of its own; everything comes from PrecisionParmHandler.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

public class PdfParmHandlerImpl extends PrecisionParmHandler
{

}
