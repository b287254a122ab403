/*
 * Describes the options for skipping inline ACIF resources through IParmInfo: a fixed name, a
 * description and five PropertyInfo descriptors from SkipInlineResOptionsParmHandler. Each getter
 * returns a shared constant.
 */
package com.selverix.d2e.transform.component.afp.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class SkipInlineResOptionsParmInfo implements IParmInfo {

	private final static String optionsName 				= "com.selverix.d2e.transform.component.afp.parser.parm.SkipInlineResOptions";
	private static final String optionsDescription 		= "Skips specific inline resources (ACIF) from being used in the transform.  All resources of that are set to true will be loaded from external sources.";
	
	/**
	 * Read when this class initializes; getProperties returns them in this order.
	 */
	private static final PropertyInfo[] optionsProperties = { 
		SkipInlineResOptionsParmHandler.skipInlineFontsInfo,
		SkipInlineResOptionsParmHandler.skipInlineOverlaysInfo,
		SkipInlineResOptionsParmHandler.skipInlinePageSegsInfo,
		SkipInlineResOptionsParmHandler.skipInlineFormDefsInfo,
		SkipInlineResOptionsParmHandler.skipInlinePageDefsInfo
	};
	
	public String getDescription() {
		return optionsDescription;
	}
	
	public String getName() {
		return optionsName;
	}

	public PropertyInfo[] getProperties() {
		return optionsProperties;
	}

}
