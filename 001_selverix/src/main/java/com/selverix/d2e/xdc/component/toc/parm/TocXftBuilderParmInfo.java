package com.selverix.d2e.xdc.component.toc.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Component Parm Info interface definition.<br>
 * Defines and describes component parameter names only.
 *
 * @see com.selverix.d2e.parm.IParmInfo
 * @see com.selverix.d2e.parm.PropertyInfo
 */

public class TocXftBuilderParmInfo implements IParmInfo {

    //-----------------------------------
    // Class variables
    //-----------------------------------

private static final String className = "com.selverix.d2e.xdc.component.toc.parm.TocXftBuilder";
/**
 * The description is empty, so getDescription returns an empty string and not null.
 */
private static final String description = "";

	//-----------------------------------
    // Static array of property info.
    //-----------------------------------

private static final PropertyInfo[] properties = {
    
	TocXftBuilderParmHandler.rootTextInfo,
	TocXftBuilderParmHandler.nextEntryIdInfo,
	TocXftBuilderParmHandler.sortChildrenInfo,
	TocXftBuilderParmHandler.fieldCacheFlushInfo,
	TocXftBuilderParmHandler.tocEntriesInfo,
	TocXftBuilderParmHandler.appendInfo,
	TocXftBuilderParmHandler.reportLevelInfo,
	TocXftBuilderParmHandler.rootFontNameInfo
};

    //-----------------------------------
    // Public Methods
    //-----------------------------------

/**
* Returns name of concrete parm handler
*/
public String getName() {
	return className;
}

/**
* Returns description of concrete Parm Handler
*/
public String getDescription() {
	return description;
}

/**
 * Returns array of PropertyInfo Objects for associated class
 *
 * @return properties array of PropertyInfo thats describe parm property
 *
 * @see com.selverix.d2e.parm.IParmInfo
 */
public PropertyInfo[] getProperties() {
	// The shared static array is returned directly, so callers should treat it as read-only.
	return properties;
}

} // end class declaration
