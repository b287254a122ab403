package com.selverix.d2e.transform.component.pdf.generator.parm;

/*
 * DefaultParmHandler, a ParmHandler used by the PDF generator.
 */

public class DefaultParmHandler extends CompressParmHandler
{

}
