/*
 * Parameter handler with nothing of its own; its constructor only runs ColorParmHandler's
 * constructor.
 */
package com.selverix.d2e.transform.common.mfct.parm;

public class DefaultPdfFontMappingParmHandler extends ColorParmHandler
{

	/**
	 * Constructs a DefaultPdfFontMappingParmHandler.
	 */
	public DefaultPdfFontMappingParmHandler()
	{
		super();
	}

}
