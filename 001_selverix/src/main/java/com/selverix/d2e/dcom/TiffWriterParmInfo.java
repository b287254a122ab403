/*
 * Describes the TIFF writer parameter set to the framework: a fixed name, an empty description and
 * the five PropertyInfo entries from TiffWriterParmHandler, in the same order as its fields.
 */
package com.selverix.d2e.dcom;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class TiffWriterParmInfo implements IParmInfo {

	private static final String name = "com.selverix.d2e.dcom.cpa";
	private static final String description = "";
	private static final PropertyInfo[] properties = { TiffWriterParmHandler.bitFillOrderInfo,
			TiffWriterParmHandler.compressInfo, TiffWriterParmHandler.finalDpiInfo,
			TiffWriterParmHandler.roundColsUpInfo, TiffWriterParmHandler.finalColsInfo };

	public TiffWriterParmInfo() {
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the same static array on every call, so changes a caller makes to it are seen by all
	 * callers.
	 */
	public PropertyInfo[] getProperties() {
		return properties;
	}

}
