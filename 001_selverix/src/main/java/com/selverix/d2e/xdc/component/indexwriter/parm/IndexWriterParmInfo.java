package com.selverix.d2e.xdc.component.indexwriter.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 *  The parm info for the index writer parms.
 */
public class IndexWriterParmInfo
		implements IParmInfo {
	/**
	 *  Name of the Parameter.
	 */
	private final static String CLASS_NAME =
		"com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriter";
	/**
	 *  A terse description of the parm.
	 */
	private final static String DESCRIPTION = "Indexing parms";
	/**
	 *  Properties contained by the parm.
	 */
	private final static PropertyInfo[] PROPERTIES =
		{
		IndexWriterParmHandler.enabledProperty,
		IndexWriterParmHandler.indexerNameProperty,
		IndexWriterParmHandler.indexWriterTypeProperty,
		IndexWriterParmHandler.onDemandOptionsProperty,
		IndexWriterParmHandler.xmlOptionsProperty,
		IndexWriterParmHandler.fileNetOptionsProperty,
		IndexWriterParmHandler.customWriterClassProperty,
		IndexWriterParmHandler.customWriterSettingProperty};
	/**
	 *  Returns the description of the parm.
	 *
	 *@return    The description of the parm
	 */
	public String getDescription() {
		return DESCRIPTION;
	}
	/**
	 *  Returns the name of the parm.
	 *
	 *@return    The name of the parm
	 */
	public String getName() {
		return CLASS_NAME;
	}
	/**
	 *  Returns the properties of the parm.
	 *
	 *@return    The properties of the parm
	 */
	public PropertyInfo[] getProperties() {
		// The shared array of eight property infos is returned without copying, so callers must
		// not modify it.
		return PROPERTIES;
	}
}
