/*
 * Describes the PsGenerator parameter object to the parm framework: a fixed name, an empty
 * description and thirteen property descriptors drawn from PsGeneratorParmHandler.
 */
package com.selverix.d2e.transform.component.ps.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class PsGeneratorParmInfo implements IParmInfo 
{
	private static final String NAME = "com.selverix.d2e.transform.component.ps.generator.parm.PsGenerator";
	private static final String DESCRIPTION = "";
	/**
	 * Entries are listed alphabetically by property. getProperties hands out this same array, so a
	 * property added to the handler must also get its descriptor here to be listed.
	 */
	private static final PropertyInfo [] PROPERTIES =
		{
			PsGeneratorParmHandler.compressProperty,
			PsGeneratorParmHandler.defineFeedProperty,
			PsGeneratorParmHandler.fdOutputProperty,
			PsGeneratorParmHandler.fdPSHeaderProperty,
			PsGeneratorParmHandler.fdPSSetupProperty,
			PsGeneratorParmHandler.fdTicketProperty,
			PsGeneratorParmHandler.noTranslateProperty,
			PsGeneratorParmHandler.scaleByProperty,
			PsGeneratorParmHandler.shadeMapProperty,
			PsGeneratorParmHandler.shadeModeProperty,
			PsGeneratorParmHandler.shiftByProperty,
			PsGeneratorParmHandler.tuningProperty,
			PsGeneratorParmHandler.twoUpProperty,
	};
	
	public String getDescription() 
		{
		return DESCRIPTION;
		}

	public String getName() 
		{
		return NAME;
		}

	public PropertyInfo[] getProperties() 
		{
		return PROPERTIES;
		}
}
