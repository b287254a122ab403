/*
 * Subclass of SkipInlineResOptionsParmHandler that declares no members, so it inherits everything.
 */
package com.selverix.d2e.transform.component.afp.parser.parm;

public class OptionsParmSubHandler extends SkipInlineResOptionsParmHandler
{

}
