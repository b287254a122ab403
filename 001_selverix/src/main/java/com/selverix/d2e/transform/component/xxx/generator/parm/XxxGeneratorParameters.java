package com.selverix.d2e.transform.component.xxx.generator.parm;

/**
 * Concrete parameter class for the XxxGenerator.
 */
public class XxxGeneratorParameters extends XxxGeneratorParmHandler
{
}
