/*
 * Describes the MetaFamilyMapping parm type: a fixed name, a one-line description and the list of
 * its four properties. The properties are the PropertyInfo constants held as statics in
 * MetaFamilyMappingParmHandler.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class MetaFamilyMappingParmInfo implements IParmInfo {

	private static final String NAME =
		"com.selverix.d2e.transform.common.mfct.parm.MetaFamilyMapping";

	private static final String DESCRIPTION = "Maps a MetaFamilyDef to an output font";

	/**
	 * Built once when the class loads. getProperties returns this same array each time, so a
	 * caller that changes an element changes it for every user.
	 */
	private static final PropertyInfo[] PROPERTIES = new PropertyInfo[] {

		MetaFamilyMappingParmHandler.familyNameInfo,
		MetaFamilyMappingParmHandler.transtabInfo,
		MetaFamilyMappingParmHandler.outputFontInfo,
		MetaFamilyMappingParmHandler.outputColorInfo

	};

	public MetaFamilyMappingParmInfo() {
	}

	/* (non-Javadoc)
	 * @see com.selverix.d2e.parm.IParmInfo#getDescription()
	 */
	public String getDescription() {
		return DESCRIPTION;
	}

	/* (non-Javadoc)
	 * @see com.selverix.d2e.parm.IParmInfo#getName()
	 */
	public String getName() {
		return NAME;
	}

	/* (non-Javadoc)
	 * @see com.selverix.d2e.parm.IParmInfo#getProperties()
	 */
	public PropertyInfo[] getProperties() {
		return PROPERTIES;
	}

}
