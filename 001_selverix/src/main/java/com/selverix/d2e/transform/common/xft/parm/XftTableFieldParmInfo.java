/*
 * Supplies fixed metadata for an XftTableField parm through IParmInfo: a name string, an empty
 * description and eleven PropertyInfo descriptors taken from static fields of
 * XftTableFieldParmHandler. All instances share these static values, so the class holds no
 * per-instance state.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Describes the properties of an XftTableField parm.
 */
public class XftTableFieldParmInfo implements IParmInfo {
	private final static String className = "com.selverix.d2e.transform.common.xft.parm.XftTableField";

	private final static String description = "";

	/**
	 * The array order runs from name and field through row validation, the row breaker class and
	 * its settings, ending with columns.
	 */
	private final static PropertyInfo[] properties = { XftTableFieldParmHandler.nameInfo, XftTableFieldParmHandler.fieldInfo,
			XftTableFieldParmHandler.tableIdentifiersInfo, XftTableFieldParmHandler.rowValidationClassInfo,
			XftTableFieldParmHandler.columnHeaderHeightInfo, XftTableFieldParmHandler.repeatedColumnHeaderInfo,
			XftTableFieldParmHandler.repeatedColumnPositionInfo, XftTableFieldParmHandler.rowValidationSettingsInfo,
			XftTableFieldParmHandler.rowBreakerClassInfo, XftTableFieldParmHandler.rowBreakerSettingsInfo, XftTableFieldParmHandler.columnsInfo };

	public XftTableFieldParmInfo() {
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return className;
	}

	/**
	 * Returns the shared static array itself, so every caller sees the same array instance.
	 */
	public PropertyInfo[] getProperties() {
		return properties;
	}
}
