package com.selverix.d2e.xdc.component.indexwriter.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * This describes the FileNet index writer parms, listing the same four PropertyInfo constants that
 * FileNetIndexWriterParmBase answers for in getParmInfoByName.
 */
public class FileNetIndexWriterParmInfo
		implements IParmInfo {
	/**
	 *  Name of the Parameter.
	 */
	private final static String CLASS_NAME =
		"com.selverix.d2e.xdc.component.indexwriter.parm.FileNetIndexWriter";
	/**
	 *  A terse description of the parm.
	 */
	private final static String DESCRIPTION = "";
	/**
	 *  Properties contained by the parm.
	 */
	private final static PropertyInfo[] PROPERTIES =
		{
		FileNetIndexWriterParmBase.OUTPUT_FILE_INFO,
		FileNetIndexWriterParmBase.INDEX_HEADERS_INFO,
		FileNetIndexWriterParmBase.INDEX_FORMAT_INFO,
		FileNetIndexWriterParmBase.WRITE_HEADER_COMMENT_INFO};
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
		// The shared array is returned as is, so a caller that changes it changes the property
		// list for every user.
		return PROPERTIES;
	}
}
