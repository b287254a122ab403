/*
 * Adds only the default node name "License" to its superclass.
 */
package com.selverix.framework.license.parm;

public class SelverixLicenseParm extends SelverixLicenseParmHandler
{
	public String getParmDefaultNode()
	{
		return "License";
	}
	
}
