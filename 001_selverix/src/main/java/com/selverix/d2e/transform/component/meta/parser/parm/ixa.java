/*
 * Subclass of PhysicalPageParmHandler2 with no members of its own; it is the type of
 * LineDataMethodParmHandler's physical page child.
 */
package com.selverix.d2e.transform.component.meta.parser.parm;

public class ixa extends PhysicalPageParmHandler2
{
}
