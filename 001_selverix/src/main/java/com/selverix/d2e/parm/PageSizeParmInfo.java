/*
 * Describes the PageSize parameter type by a fixed name and description, listing four properties
 * in order (page type, x size, y size and units), whose descriptors belong to PageSizeParmHandler.
 */
package com.selverix.d2e.parm;

public class PageSizeParmInfo implements IParmInfo {

	private static final String name = "com.selverix.d2e.parm.PageSize";
	private static final String description = "Used to specify the page size of the document.";
	private static final PropertyInfo[] properties = { 
		PageSizeParmHandler.pageTypeProperty,
		PageSizeParmHandler.xSizeProperty,
		PageSizeParmHandler.ySizeProperty,
		PageSizeParmHandler.unitsProperty
	};

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public PropertyInfo[] getProperties() {
		return properties;
	}

}
