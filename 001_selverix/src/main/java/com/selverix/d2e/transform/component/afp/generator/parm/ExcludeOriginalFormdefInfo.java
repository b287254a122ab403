/*
 * Describes the ExcludeOriginalFormdef parm group by returning a fixed name, an empty description
 * and a property list built from the two static descriptors of ExcludeOriginalFormdefParmHandler;
 * instances hold no state of their own.
 */
package com.selverix.d2e.transform.component.afp.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Info for ExcludeOriginalFormdef parm group, returns the ExcludeOriginalFormdef parm group name, description and properties.
 */
public class ExcludeOriginalFormdefInfo implements IParmInfo {

	private final static String NAME = "com.selverix.d2e.transform.component.afp.generator.parm.ExcludeOriginalFormdef";
	private final static String DESCRIPTION = "";

   /**
    * Lists the page-position descriptor before the overlays one, and getProperties hands out this
    * same shared array, so callers must not modify it.
    */
   private final static PropertyInfo[] PROPERTIES = {
      ExcludeOriginalFormdefParmHandler.excludePagePositionProperty,
      ExcludeOriginalFormdefParmHandler.excludeOverlaysProperty
   };

	/**
	 * Constructor.
	 */
	public ExcludeOriginalFormdefInfo() {
	}

	public String getDescription() {
		return DESCRIPTION;
	}

	public String getName() {
		return NAME;
	}

	public PropertyInfo[] getProperties() {
		return ExcludeOriginalFormdefInfo.PROPERTIES;
	}

}
