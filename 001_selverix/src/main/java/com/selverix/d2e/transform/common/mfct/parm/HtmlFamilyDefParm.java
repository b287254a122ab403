/*
 * Instantiable subclass of AfpGlyphParmHandler that adds no fields or behavior.
 */
package com.selverix.d2e.transform.common.mfct.parm;

public class HtmlFamilyDefParm extends AfpGlyphParmHandler {

	public HtmlFamilyDefParm() {
		super();
	}
}
