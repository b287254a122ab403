package com.selverix.d2e.parmdef.parm;

/**
 * This describe a Enum parm.
 */
public class EnumParm extends EnumParmHandler
{
}
