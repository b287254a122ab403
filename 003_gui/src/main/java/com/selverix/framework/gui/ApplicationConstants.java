package com.selverix.framework.gui;

import java.io.File;

/**
 * Constants used by the appliation
 */
public interface ApplicationConstants
{
	/**
	 * Every directory path built from these constants ends with this separator, so callers append
	 * names without adding one.
	 */
	public final String SEPARATOR = File.separator;
	public final String ENV_EXT = ".environment";
	public final String WS_EXT = ".workspace";
	public final String SETTINGS_EXT = ".settings";

	//settings
	public final String SETTINGS_FILE = "user.settings";

	//system property keys
	public final String SP_USER = "user.name";
	/**
	 * Only the last step of a directory path; the full location is built by ApplicationManager.
	 */
	public final String SP_INSTALL_DIR = "install.dir";
	/**
	 * The home directory is taken from the working directory, not from the user's home.
	 */
	public final String SP_HOME_DIR = "user.dir";
	public final String SP_TEMP_DIR = "java.io.tmpdir";

	//is located beneath the HOME directory
	public final String USER_APP_DIR = ".xenosstudio";

	//members of the app directory
	public final String ENVIRONMENT_DIR = "environments";
	public final String WORKSPACE_DIR = "workspaces";
	public final String SYSTEM_DIR = "system";
	public final String LOG_DIR = "logs";

	//some default things
	public final String DEFAULT_COMPONENT_DEF = "default.xComponentDef";
	public final String DEFAULT_SYSTEM_CONFIG = "default.xSystemConfig";
}
