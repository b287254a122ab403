/*
 * Describes the AFP parser's parameter set through IParmInfo: a fixed name, a short description,
 * and an array of PropertyInfo descriptors taken from static fields on AfpParserParmHandler. The
 * getters only return these constants, so every instance reports the same data.
 */
package com.selverix.d2e.transform.component.afp.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class AfpParserParmInfo implements IParmInfo {

	private static final String parserName 			= "com.selverix.d2e.transform.component.afp.parser.parm.AfpParser";
	private static final String parserDescription 		= "Afp parser parameters";
	
	/**
	 * The entries are read from AfpParserParmHandler when this class initializes, and callers of
	 * getProperties see them in this order; a parameter added there is listed only if it is also
	 * added here.
	 */
	private static final PropertyInfo[] parserProperties = { 
		AfpParserParmHandler.startPageInfo,
		AfpParserParmHandler.stopPageInfo,
		AfpParserParmHandler.defaultPageSizeInfo,
		AfpParserParmHandler.ccInfo,
		AfpParserParmHandler.trcInfo,
		AfpParserParmHandler.defaultFontInfo,
		AfpParserParmHandler.fdAcifInfo,
		AfpParserParmHandler.fdAfpfontsInfo,
		AfpParserParmHandler.fdFormDefsInfo,
		AfpParserParmHandler.fdInputInfo,
		AfpParserParmHandler.fdOverlaysInfo,
		AfpParserParmHandler.fdPageDefsInfo,
		AfpParserParmHandler.fdPageSegsInfo,
		AfpParserParmHandler.fdPageEchoInfo,
		AfpParserParmHandler.formDefInfo,
		AfpParserParmHandler.pageDefInfo,
		AfpParserParmHandler.resGroupOptionInfo,
		AfpParserParmHandler.printerOptionsInfo,
		AfpParserParmHandler.resourcePreviewInfo,
		AfpParserParmHandler.skipInlineResInfo,
		AfpParserParmHandler.skipInlineResOptionsInfo,
		AfpParserParmHandler.lineDataOffsetShiftInfo,
		AfpParserParmHandler.imagePassThroughInfo,
		AfpParserParmHandler.rotateMediaInfo,
		AfpParserParmHandler.tuningInfo,
		AfpParserParmHandler.externalResourcesInfo,
		AfpParserParmHandler.pgdForPageSizeInfo,
	}; 
	
	public String getDescription() {
		return parserDescription;
	}
	
	public String getName() {
		return parserName;
	}

	/**
	 * Returns the shared static array itself, so a caller that writes into it changes what every
	 * later caller gets.
	 */
	public PropertyInfo[] getProperties() {
		return parserProperties;
	}

}
