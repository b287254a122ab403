package com.selverix.framework.system.parm;

/** the definition parm object of ComponentDef
 **/
public class ComponentDefParm extends ComponentDefParmHandler
{
}
