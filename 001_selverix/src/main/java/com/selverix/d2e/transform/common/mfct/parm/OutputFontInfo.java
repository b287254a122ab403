/*
 * Describes the OutputFont parameter class to generic code: a fixed class name, a one-line
 * description, and the property descriptors from OutputFontParmHandler (the name, then one each
 * for awt, pdf, ps, meta, pcl, afp and html) in that order.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class OutputFontInfo implements IParmInfo {

	private static final String CLASS_NAME ="com.selverix.d2e.transform.common.mfct.parm.OutputFont";
	private static final String DESCRIPTION ="An output font defines the font for each generator type";

	/**
	 * getProperties returns this same array on every call, so a caller that modifies it changes it
	 * for all callers.
	 */
	private static final PropertyInfo[] PROPERTIES = {
	    OutputFontParmHandler.nameInfo,
	
	    OutputFontParmHandler.awtInfo,
	    OutputFontParmHandler.pdfInfo,
	    OutputFontParmHandler.psInfo,
	    OutputFontParmHandler.metaInfo,
	    OutputFontParmHandler.pclInfo,
	    OutputFontParmHandler.afpInfo,
	    OutputFontParmHandler.htmlInfo,
	};

    public OutputFontInfo () {
    }

    public String getDescription () {
    	return DESCRIPTION;
    }

    public String getName () {
    	return CLASS_NAME;
    }

    public PropertyInfo[] getProperties () {
    	return PROPERTIES;
    } 

}
