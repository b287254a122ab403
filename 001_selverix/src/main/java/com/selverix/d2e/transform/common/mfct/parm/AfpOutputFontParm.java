/*
 * Instantiable subclass of MetaFontParmHandler that adds no fields or behavior.
 */
package com.selverix.d2e.transform.common.mfct.parm;

public class AfpOutputFontParm extends MetaFontParmHandler {
	public AfpOutputFontParm() {
	}
}
