/*
 * Concrete parameter class; it adds no members, so all behaviour comes from TextParserParmHandler.
 */
package com.selverix.d2e.transform.component.txt.parser.parm;

public class TextParser extends TextParserParmHandler {
}
