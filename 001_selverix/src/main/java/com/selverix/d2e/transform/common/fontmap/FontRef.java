/*
 * Holds a font name read from a PDF font parameter handler, upper-cased, and returns it from
 * getName and toString.
 */
package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.transform.common.mfct.parm.PdfFontParmHandlerImpl;
import com.selverix.d2e.transform.common.mfct.parm.PdfFontParmHandler;

public class FontRef {

	//*******************************************************************************************
	//* CONSTANTS

	static final private String VALID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789$" ;

	//*******************************************************************************************
	//* INSTANCE VARIABLES
	private String name ;

	//*******************************************************************************************
	//* CONSTRUCTION
	protected FontRef(MfctFontManager fontManager, PdfFontParmHandlerImpl base) {
		// base must be a PdfFontParmHandler at run time and its font name must be non-null, or the
		// cast or toUpperCase throws.
		this.name = ((PdfFontParmHandler)base).getFontName() ;
		this.name = this.name.toUpperCase() ;
		int sz = this.name.length() ;
		// Scans back to the last character outside VALID_CHARS; the name is left unchanged.
		for (int i = sz-1; i >= 0; i--) {
			// Because the name was upper-cased first, lowercase letters count as valid; indexOf
			// returns -1 only for characters outside the set.
			if (VALID_CHARS.indexOf(this.name.charAt(i)) == -1) {
				break ;
			}
		}
	}

	//*******************************************************************************************
	//* GETTERS
	public String getName() {
		return this.name ;
	}

	//*******************************************************************************************
	//* PRESENTATION
	public String toString() {
		return this.getName() ;
	}
}
