package com.selverix.framework.environment.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * The IParmInfo for the EnvironmentParm.
 * <p>The Unique Parm Name for the EnvironmentParm is:  <code>com.selverix.framework.environment.parm.Environment</code> </p>
 */
public class EnvironmentParmInfo implements IParmInfo {
	/**
	 * Unique parm name that identifies EnvironmentParm; changing it changes how the parm is looked
	 * up.
	 */
	private final static String m_name = "com.selverix.framework.environment.parm.Environment";
	private final static String m_description = "An environment is made up of the various mounted filesystems, workspaces, etc.";

	/**
	 * The order here is the order getProperties reports, so reordering changes what callers see.
	 */
	private final static PropertyInfo[] m_properties = {
		EnvironmentParm.PROPERTY_INFO_Id,
		EnvironmentParm.PROPERTY_INFO_Name,
		EnvironmentParm.PROPERTY_INFO_Description,
		EnvironmentParm.PROPERTY_INFO_LastSystemConfig,
		EnvironmentParm.PROPERTY_INFO_FileSystems,
		EnvironmentParm.PROPERTY_INFO_CreateDate,
		EnvironmentParm.PROPERTY_INFO_ModifyDate,
		EnvironmentParm.PROPERTY_INFO_Author,
		EnvironmentParm.PROPERTY_INFO_ModifiedBy
	};

	/**
	 * Empty constructor.
	 */
	public EnvironmentParmInfo() {
	}

	/**
	 * Returns the description.
	 *
	 * @return String
	 */
	public String getDescription() {
		return(m_description);
	}

	/**
	 * Returns the unique parm name.
	 *
	 * @return String
	 */
	public String getName() {
		return(m_name);
	}

	/**
	 * Returns the properties of the EnvironmentParm.
	 *
	 * @return PropertyInfo[]
	 */
	public PropertyInfo[] getProperties() {
		// Returns the shared static array itself, so a caller that writes into it changes the
		// properties seen by every EnvironmentParmInfo.
		return(m_properties);
	}

}
