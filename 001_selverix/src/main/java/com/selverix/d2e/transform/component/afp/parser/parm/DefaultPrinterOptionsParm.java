/*
 * Inherits all behaviour from SkipInlineResourceEnumParmHandler unchanged and declares no members
 * of its own.
 */
package com.selverix.d2e.transform.component.afp.parser.parm;

public class DefaultPrinterOptionsParm extends SkipInlineResourceEnumParmHandler {
}
