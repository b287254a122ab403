/*
 * Supplies fixed metadata for the Acrobat open-options handler. This is a qualified name, a
 * description and the list of property descriptors taken from the handler's static fields. Every
 * instance returns the same static values, so any two instances behave identically.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

	//-----------------------------------------------------------
	//	Implementation of IParmInfo for AcrobatOpenParmHandler.
	//-----------------------------------------------------------
public class AcrobatOpenParmInfo implements IParmInfo {
		
	private static final String infoName = 
		"com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpen";
		
	private static final String infoDescription = 
		"Defines the display options when the PDF file is initially opened and options that are part of the entire document such as creator and author.";
	
	/**
	 * The handler declares its descriptor fields above its parmInfo field, so they are already
	 * assigned when this array is built, whichever class is initialized first.
	 */
	private static final PropertyInfo[] properties = new PropertyInfo[]
		{
			AcrobatOpenParmHandler.pdfOpenActInfo,
			AcrobatOpenParmHandler.pagemodeInfo,
			AcrobatOpenParmHandler.pdfAuthorInfo,
			AcrobatOpenParmHandler.pdfCreatorInfo,
			AcrobatOpenParmHandler.pdfKeywordsInfo,
			AcrobatOpenParmHandler.pdfSubjectInfo,
			AcrobatOpenParmHandler.pdfTitleInfo
		};
	
	public String getDescription(){
		return infoDescription;
	}
		
	public String getName(){
		return infoName;
	}

	/**
	 * Returns the shared static array itself, so a caller that writes into it changes it for every
	 * instance.
	 */
	public PropertyInfo[] getProperties(){
		return properties;
	}
}
