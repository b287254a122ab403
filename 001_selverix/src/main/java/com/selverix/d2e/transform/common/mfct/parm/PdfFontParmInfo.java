/*
 * Describes the PdfFont parm type through a fixed name, a description and a one-element property
 * list taken from PdfFontParmHandler.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class PdfFontParmInfo implements IParmInfo {

	private static final String NAME =
		"com.selverix.d2e.transform.common.mfct.parm.PdfFont";

	private static final String DESCRIPTION = "Defines a PDF font for the PDF Parser.";

	/**
	 * A single shared array, returned as the same instance by every getProperties call.
	 */
	private static final PropertyInfo[] PROPERTIES = new PropertyInfo[] {

		PdfFontParmHandler.fontNameInfo

	};

	public PdfFontParmInfo() {
	}

	/* (non-Javadoc)
	 * @see com.selverix.d2e.parm.IParmInfo#getDescription()
	 */
	public String getDescription() {
		return DESCRIPTION;
	}

	/* (non-Javadoc)
	 * @see com.selverix.d2e.parm.IParmInfo#getName()
	 */
	public String getName() {
		return NAME;
	}

	/* (non-Javadoc)
	 * @see com.selverix.d2e.parm.IParmInfo#getProperties()
	 */
	public PropertyInfo[] getProperties() {
		return PROPERTIES;
	}

}
