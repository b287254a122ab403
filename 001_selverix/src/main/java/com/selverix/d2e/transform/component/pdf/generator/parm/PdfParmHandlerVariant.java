/*
 * Concrete handler with no members of its own; everything comes from AcrobatOpenParmHandler.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

public class PdfParmHandlerVariant extends AcrobatOpenParmHandler
{

}
