/*
 * Concrete arg parm type that inherits all its behavior from ArgParmHandler.
 */
package com.selverix.framework.tools.messagegen.parm;

public class ArgParm extends ArgParmHandler
{


}
