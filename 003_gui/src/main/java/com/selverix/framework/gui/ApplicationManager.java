package com.selverix.framework.gui;

import com.selverix.framework.environment.parm.CapabilityEnum;
import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.environment.parm.FileSystemParm;
import com.selverix.framework.gui.environment.EnvironmentManager;
import com.selverix.framework.gui.settings.parm.SettingsParm;
import com.selverix.framework.gui.toolkit.StatusBar;
import com.selverix.framework.util.parmobject.ParmObjectReader;
import com.selverix.framework.util.parmobject.ParmObjectWriter;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A centralized point to get basic application information.
 *
 */
public class ApplicationManager implements ApplicationConstants
{
	public static final String EDITOR_AREA = "editor area";
	public static final String EXPLORER_AREA = "explorer area";
	public static final String OUTPUT_AREA = "output area";
	public static final String ASSISTANCE_AREA = "assitance area";

	//singleton
	private static ApplicationManager m_instance;

	private ApplicationFrame m_mainFrame;
	private LogoSpinner m_logoSpinner;
	private StatusBar m_statusBar;
	private boolean m_isBusy = false;
	private String m_installDir;

	//the user settings
	private SettingsParm m_settings;

	//the id of the last environment used
	private String m_lastEnvironmentID;
	
	//openned components
	private Collection m_openedComponents;
	
	//the application title is based upon the plugins
	private String m_appTitle;

	/**
	 * Get the singleton instance
	 */
	public static ApplicationManager getDefault()
	{
		// Not synchronized, so the first call must come from a single thread.
		if (m_instance == null)
			m_instance = new ApplicationManager();

		return m_instance;
	}

	/**
	 * Private constructor
	 */
	private ApplicationManager()
	{
		init();
		
		//replace the standard event queue to ensure
		//the cursor is properly updated
		EventQueue waitQueue = new WaitCursorEventQueue(
				500, 
				getLogoSpinner());
		
		Toolkit.getDefaultToolkit().getSystemEventQueue().push(waitQueue);
	}
	
	/**
	 * Initialize the manager
	 */
	private void init()
	{
		//set up the system environment
		String envDir = System.getProperty("selverix.framework.environment.location");

		// An environment location already set by the caller is kept; otherwise it points at the
		// user's environments directory.
		if (envDir == null)
		{
			System.setProperty(
				"selverix.framework.environment.location",
				getEnvDir());
		}
		
		String image = "com/selverix/framework/gui/toolkit/resources/logo.png";
		m_logoSpinner = new LogoSpinner(image, 1, 25);

		//initialize the openned components collection
		m_openedComponents = new Vector();
		
		//create the directory system
		createDirectories();

		//create the internal Selverix file system
		createSystemFileSystem();

		//and the default environment
		createDefaultEnvironment();
		
		//load the settings
		loadSettings();
	}
	
	public Collection getOpenedComponents()
	{
		//copy to prevent concurrent modifaction exceptions
		return new Vector(m_openedComponents);
	}

	public void addComponent(AbstractSelverixComponent comp)
	{
		m_openedComponents.add(comp);
	}

	public void removeComponent(AbstractSelverixComponent comp)
	{
		m_openedComponents.remove(comp);
	}
	
	/**
	 * Flag the application as being inside a busy block
	 */
	public void setIsBusy(boolean isBusy)
	{
		m_isBusy = isBusy;
		
		if (getLogoSpinner() != null)
			getLogoSpinner().setIsActive(isBusy());
	}
	
	/**
	 * Is the application in a busy block
	 */
	public boolean isBusy()
	{
		return m_isBusy;
	}
	
	/**
	 * Return the application title
	 */
	public String getApplicationTitle()
	{
		return m_appTitle;
	}
	
	public void setApplicationTitle(String appTitle)
	{
		m_appTitle = appTitle;
	}

	/**
	 * Set/Get the main Frame
	 */
	public void setMainFrame(ApplicationFrame frame)
	{
		m_mainFrame = frame;
	}
	
	public ApplicationFrame getMainFrame()
	{
		return m_mainFrame;
	}
	
	/**
	 * Set/Get the logo spinner
	 */
	public void setLogoSpinner(LogoSpinner spinner)
	{
		m_logoSpinner = spinner;
	}
	
	public LogoSpinner getLogoSpinner()
	{
		if (m_logoSpinner == null)
			m_logoSpinner = new LogoSpinner();

		return m_logoSpinner;
	}

	/**
	 * Set/Get the status bar
	 */
	public void setStatusBar(StatusBar statusBar)
	{
		m_statusBar = statusBar;
	}

	public StatusBar getStatusBar()
	{
		if (m_statusBar == null)
			m_statusBar = new StatusBar();

		return m_statusBar;
	}

	/**
	 * Set status text
	 */
	public void setStatus(String status)
	{
		getStatusBar().setStatus(status);
	}

	public String getStatus()
	{
		return getStatusBar().getStatus();
	}

	/**
	 * Set/Get the installation directory
	 */
	public void setInstallDir(String dir)
	{
		m_installDir = dir;
	}
	
	public String getInstallDir() 
	{
		return m_installDir;
	}
	
	/**
	 * Get the local temp directory.
	 */
	public String getTempDir()
	{
		return System.getProperty(SP_TEMP_DIR) + SEPARATOR;
	}

	/**
	 * Get the local environment directory.
	 */
	public String getEnvDir()
	{
		String envDir = new StringBuffer().append(getUserDir()).append(ApplicationConstants.ENVIRONMENT_DIR).append(SEPARATOR).toString();

		return envDir;
	}

	/**
	 * Get the local log directory.
	 */
	public String getLogDir()
	{
		return getUserDir() + LOG_DIR + SEPARATOR;
	}

	/**
	 * Get the workspace directory
	 */
	public String getWorkspaceDir()
	{
		return getUserDir() + WORKSPACE_DIR + SEPARATOR;
	}

	/**
	 * Return the user directory.
	 */
	public String getUserDir()
	{
		return getHomeDir() + USER_APP_DIR + SEPARATOR;
	}

	/**
	 * Return the home directory
	 */
	public String getHomeDir()
	{
		return System.getProperty(SP_HOME_DIR) + SEPARATOR;
	}

	public String getUser()
	{
		return System.getProperty(SP_USER);
	}

	public String getSystemDir()
	{
		return getUserDir() + SYSTEM_DIR + SEPARATOR;
	}
	
	private void createDirectories()
	{
		createDirectory(getUserDir());
		createDirectory(getEnvDir());
		createDirectory(getLogDir());
		createDirectory(getWorkspaceDir());
		createDirectory(getSystemDir());
	}
	
	private void createDirectory(String dir)
	{
		File file = new File(dir);

		if (!file.exists())
		{
			try
			{
				mkdir(file.getAbsolutePath());
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
		}
	}

	private void createDefaultEnvironment()
	{
		String defaultEnv = getEnvDir()	+ "default" + ENV_EXT;
		File file = new File(defaultEnv);
		EnvironmentParm env = EnvironmentManager.newEnvironment("default", "Default environment that ships with this product.");
		
		if (!file.exists())
		{
			try
			{
				//add the system file system
				env.setAuthor("System");
				env.setModifiedBy("System");
				
				FileSystemParm fs = new FileSystemParm();
				fs.setMountPoint(getSystemDir());
				fs.setCapability(CapabilityEnum.SYSTEM);
				
				env.addFileSystems(fs);
				env.setLastSystemConfig("default");

				ParmObjectWriter.export(env, file, true, true);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	private void createSystemFileSystem()
	{
		String system = getSystemDir();
		
		// getSystemDir already ends in a separator, so these paths contain two in a row.
		String compDef = system + SEPARATOR + DEFAULT_COMPONENT_DEF;
		String sysConf = system + SEPARATOR + DEFAULT_SYSTEM_CONFIG;
		
		copyToFile(DEFAULT_COMPONENT_DEF, compDef);
		copyToFile(DEFAULT_SYSTEM_CONFIG, sysConf);

		//copy the designer configuration
		copyToFile("DesignerConfig.xml", getHomeDir() + SEPARATOR + "DesignerConfig.xml");
		copyToFile("serialnum.txt", getHomeDir() + SEPARATOR + "serialnum.txt");
		
		createDirectory(getHomeDir() + SEPARATOR + "config");
		copyToFile("MagicGateConf.xml", getHomeDir() + SEPARATOR + "config" + SEPARATOR + "MagicGateConf.xml");
	}

	private void copyToFile(String resource, String file)
	{
		File target = new File(file);

		// Existing files are never overwritten, so user edits survive restarts.
		if (!target.exists())
		{
			InputStream is = getClass().getClassLoader().getResourceAsStream("com/selverix/framework/gui/" + resource);
			// A resource this installation does not ship is skipped.
			if (is == null)
				return;

			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);

			try
			{
				FileWriter writer = new FileWriter(target);
				BufferedWriter bw = new BufferedWriter(writer);
				
				String line = null;

				while ((line = br.readLine()) != null)
				{
					bw.write(line);
					bw.write("\n");
				}

				bw.flush();
				bw.close();
			}
			catch (FileNotFoundException fnfe)
			{
				fnfe.printStackTrace();
			}
			catch (IOException ioe)
			{
				ioe.printStackTrace();
			}			
		}
	}
	
	public void loadSettings()
	{
		File file = new File(getUserDir() + SETTINGS_FILE);
		m_settings = new SettingsParm();

		if (file.exists())
		{
			try
			{
				ParmObjectReader.importParmObject(file, m_settings, null);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}

		// The settings parm is expected to return an empty string, not null, when no environment
		// was saved; the default environment is used then.
		String id = m_settings.getLastEnvironmentID();

		if (id.length() == 0)
			id = "default";

		m_lastEnvironmentID = id;
	}
	
	public SettingsParm getSettings()
	{
		return m_settings;
	}

	public String getLastEnvironmentID()
	{
		return m_lastEnvironmentID;
	}

	public String getLastWorkspaceID()
	{
		return null;
	}

	public void saveSettings()
	{
		File file = new File(getUserDir() + SETTINGS_FILE);
		
		try
		{
			ParmObjectWriter.export(m_settings, file, true, true);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Make the entire set of directory specified in <code>dir</code>
	 */
	private void mkdir(String dir) throws java.io.IOException
	{
		// Creates each level in turn; for example "/a/b" makes "/a/" and then "/a/b/".
		StringTokenizer tok = new StringTokenizer(dir, SEPARATOR);
		//keep the root of an absolute path
		StringBuffer buffer = new StringBuffer(dir.startsWith(SEPARATOR) ? SEPARATOR : "");

		while (tok.hasMoreElements())
		{
			buffer.append((String)tok.nextElement());
			buffer.append(SEPARATOR);

			File f = new File(buffer.toString());

			if (!f.exists())
				f.mkdir();
		}
	}
}
