/*
 * Describes the HTML output font mapping parameter to the parameter framework under a fixed
 * class-name string and a one-line description. Its seven properties are the PropertyInfo
 * constants of HtmlOutputFontParmHandler, in the order shown, so the handler and this descriptor
 * share one definition of each property. Every getter returns the same static value on each call.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class HtmlOutputFontParmInfo implements IParmInfo
{
	private static final String className = "com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFont";
	 
	private static final PropertyInfo[] properties =
	{
		HtmlOutputFontParmHandler.unicodeInfo,
		HtmlOutputFontParmHandler.rasteredInfo,
		HtmlOutputFontParmHandler.transtabInfo,
		HtmlOutputFontParmHandler.htmlFamilyNameInfo,
		HtmlOutputFontParmHandler.colorInfo,
		HtmlOutputFontParmHandler.wordJoinInfo,
		HtmlOutputFontParmHandler.spaceThresholdInfo
	};

	private static final String description =
	"Defines an Html output font mapping";


	public String getDescription()
	{
		return description;
	}


	public String getName()
	{
		return className;
	}

	public PropertyInfo[] getProperties()
	{
		return properties;
	}

}
