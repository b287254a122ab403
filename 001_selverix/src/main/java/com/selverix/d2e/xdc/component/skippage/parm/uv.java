/*
 * Declares no members; SkipPageParmHandler creates, stores and clones these as conditions.
 */
package com.selverix.d2e.xdc.component.skippage.parm;

public class uv extends ConditionParmHandler
{

}
