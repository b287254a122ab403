/*
 * Adds no members to ResourcePreviewParmHandler; it inherits all of its behavior under a separate
 * type name.
 */
package com.selverix.d2e.transform.component.meta.parser.parm;

public class PlainParmHandler extends ResourcePreviewParmHandler
{
}
