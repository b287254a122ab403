/*
 * Declares a subclass of JobVariableParmHandler that adds no members and inherits all its
 * behavior.
 */
package com.selverix.framework.system.parm;

public class JobVariableParm extends JobVariableParmHandler
{

}
