/*
 * Subclass of DjdeRecordsParmHandler with no members of its own; it is the type of
 * LineDataMethodParmHandler's DJDE records child.
 */
package com.selverix.d2e.transform.component.meta.parser.parm;

public class lxa extends DjdeRecordsParmHandler
{
}
