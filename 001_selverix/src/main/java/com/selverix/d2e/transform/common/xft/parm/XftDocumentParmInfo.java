/*
 * Supplies fixed metadata for an XftDocument parm through IParmInfo: a name string, an empty
 * description and five PropertyInfo descriptors taken from static fields of
 * XftDocumentParmHandler. Every instance returns the same shared static values.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Describes the properties of an XftDocument parm.
 */
public class XftDocumentParmInfo implements IParmInfo {
	/**
	 * getName reports this string, which names XftDocument rather than this info class.
	 */
	private final static String className = "com.selverix.d2e.transform.common.xft.parm.XftDocument";

	private final static String description = "";

	private final static PropertyInfo[] properties = { XftDocumentParmHandler.nameProperty,
			XftDocumentParmHandler.documentIdentifiersProperty, XftDocumentParmHandler.includeFormTextProperty,
			XftDocumentParmHandler.enabledProperty, XftDocumentParmHandler.sectionsProperty };

	public XftDocumentParmInfo() {
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return className;
	}

	public PropertyInfo[] getProperties() {
		return properties;
	}
}
