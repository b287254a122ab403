/*
 * Instantiable subclass of the abstract SkipPageParmHandler; declares no members.
 */
package com.selverix.d2e.xdc.component.skippage.parm;

public class SkipPageHandler extends SkipPageParmHandler
{
}
