/*
 * Instantiable subclass of HexMapParmHandler that adds no fields or behavior.
 */
package com.selverix.d2e.transform.common.mfct.parm;

public class HtmlFontParm extends HexMapParmHandler {

	public HtmlFontParm() {
		super();
	}
}
