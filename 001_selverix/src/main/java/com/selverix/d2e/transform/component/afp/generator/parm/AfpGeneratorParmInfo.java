/*
 * Supplies the parm metadata for the AfpGenerator object. It returns a fixed class name and an
 * empty description. Its property list is made of the descriptors that AfpGeneratorParmHandler
 * already defines, so each property is declared in one place and the handler and this info class
 * cannot disagree on it.
 */
package com.selverix.d2e.transform.component.afp.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class AfpGeneratorParmInfo implements IParmInfo {

	private static final String className   = "com.selverix.d2e.transform.component.afp.generator.parm.AfpGenerator";
	private static final String description = "";

	/**
	 * Thirteen descriptors in a fixed order, covering output, tuning, DPI, record length, ACIF
	 * options, input resources, feed mapping and formdef exclusion.
	 */
	private static final PropertyInfo[] properties =
	{
    AfpGeneratorParmHandler.fdOutputProperty,
    AfpGeneratorParmHandler.noTranslateProperty,
    AfpGeneratorParmHandler.tuningProperty,
    AfpGeneratorParmHandler.formModeProperty,
    AfpGeneratorParmHandler.fdOverlaysProperty,
    AfpGeneratorParmHandler.fdPageSegsProperty,
    AfpGeneratorParmHandler.pageDpiProperty,
    AfpGeneratorParmHandler.maxRecordLengthProperty,
    AfpGeneratorParmHandler.imageDpiProperty,
    AfpGeneratorParmHandler.acifOptionsProperty,
    AfpGeneratorParmHandler.inputResourcesProperty,
    AfpGeneratorParmHandler.defineFeedProperty,
    AfpGeneratorParmHandler.excludeOriginalFormdefProperty
	};


	public String getDescription() {
		return description;
	}


	public String getName() {
		return className;
	}


	/**
	 * Returns the shared static array itself, not a copy.
	 */
	public PropertyInfo[] getProperties() {
		return properties;
	}


} // class AfpGeneratorParmInfo
