/*
 * Concrete subclass of XifShadeFragmentJoinParmHandler that declares no members.
 */
package com.selverix.d2e.transform.common.xif.parm;

public class XifFragmentJoinSettings extends XifShadeFragmentJoinParmHandler
{
}
