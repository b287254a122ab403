/*
 * Adds nothing to MfctParmHandler; the constructor only calls its superclass constructor.
 */
package com.selverix.d2e.transform.common.mfct.parm;

public class FontParms extends MfctParmHandler {

	// =========== CONSTRUCTOR ===========
	
	public FontParms() {
		super();
	}
	
}
