/*
 * An empty subclass that inherits all logical page settings and behaviour.
 */
package com.selverix.d2e.transform.component.meta.parser.parm;

public class LogicalPageStyleParmHandler
  extends LogicalPageParmHandler
{
}
