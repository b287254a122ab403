/*
 * Adds nothing to DefaultFontParmHandler; all behavior is inherited.
 */
package com.selverix.d2e.transform.component.afp.parser.parm;

public class ParserParmHandler extends DefaultFontParmHandler {
}
