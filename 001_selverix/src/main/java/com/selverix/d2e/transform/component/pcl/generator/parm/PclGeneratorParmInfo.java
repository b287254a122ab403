package com.selverix.d2e.transform.component.pcl.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * This class contains information about parameters that are found within
 * the parm document consumed by the PclGenerator.
 */
public class PclGeneratorParmInfo implements IParmInfo {

	/**
	 * Differs from the handler's class name; this is the name getName reports.
	 */
	private static final String PARM_CLASS_NAME =
		"com.selverix.d2e.transform.component.pcl.generator.parm.PclGenerator";
	private static final String DESCRIPTION = "";
	/**
	 * Shares the handler's static PropertyInfo objects, so both report identical metadata; the
	 * returned array is this shared instance.
	 */
	private static final PropertyInfo[] PROPERTIES =
		new PropertyInfo[] {
			BasePclGeneratorParmHandler.fdOutputProperty,
			BasePclGeneratorParmHandler.noTranslateProperty,
			BasePclGeneratorParmHandler.tuningProperty };

	/**
	 * Gets the description of the parm
	 * @return String - description
	 */
	public String getDescription() {
		return DESCRIPTION;
	}

	/**
	 * Gets the name of the parm
	 * @return String - name
	 */
	public String getName() {
		return PARM_CLASS_NAME;
	}

	/**
	 * Gets all the properties for the parm
	 * @return - array of properties
	 */
	public PropertyInfo[] getProperties() {
		return PROPERTIES;
	}
}
