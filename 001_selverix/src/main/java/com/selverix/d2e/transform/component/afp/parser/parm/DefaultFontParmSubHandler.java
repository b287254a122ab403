/*
 * Subclass of ResourcePreviewParmHandler that declares no members, so it inherits everything.
 */
package com.selverix.d2e.transform.component.afp.parser.parm;

public class DefaultFontParmSubHandler extends ResourcePreviewParmHandler
{

}
