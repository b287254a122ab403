/*
 * Describes the LicenseAuthentication parameter group through IParmInfo, with a fixed name, an
 * empty description and one property: the license file descriptor taken from
 * LicenseAuthenticationParmHandler.
 */
package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class LicenseAuthenticationParmInfo implements IParmInfo {

	private static final String NAME            = "com.selverix.d2e.system.parm.LicenseAuthentication";
	private static final String DESCRIPTION     = "";

	private static final PropertyInfo[] PROPERTIES = new PropertyInfo[]{
		LicenseAuthenticationParmHandler.licenseFileInfo
	};


	public String getDescription() {
		return( DESCRIPTION );
	}

	public String getName() {
		return( NAME );
	}

	public PropertyInfo[] getProperties() {
		return( PROPERTIES );
	}
}
