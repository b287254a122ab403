/*
 * Concrete enum parm type that adds nothing to EnumParmHandler.
 */
package com.selverix.framework.tools.messagegen.parm;

public class EnumParm extends EnumParmHandler
{


}
