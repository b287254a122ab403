/*
 * Concrete PsGenerator parm type; all of its behavior comes unchanged from PsGeneratorParmHandler.
 */
package com.selverix.d2e.transform.component.ps.generator.parm;

public class PsGeneratorParm extends PsGeneratorParmHandler
{
}
