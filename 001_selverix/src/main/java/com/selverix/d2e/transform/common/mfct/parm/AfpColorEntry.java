/*
 * Adds nothing to AfpColorTableParmHandler; the constructor only calls its superclass constructor.
 */
package com.selverix.d2e.transform.common.mfct.parm;

public class AfpColorEntry extends AfpColorTableParmHandler {

	// =========== CONSTRUCTOR ===========
	
	public AfpColorEntry() {
		super();
	}
	
}
