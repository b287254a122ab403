/*
 * Concrete, instantiable form of the abstract PdfParserParmHandler; it adds no members of its own.
 */
package com.selverix.d2e.transform.component.pdf.parser.parm;

public class PdfParserParm extends PdfParserParmHandler
{
}
