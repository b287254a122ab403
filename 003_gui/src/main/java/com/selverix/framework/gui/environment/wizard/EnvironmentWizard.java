package com.selverix.framework.gui.environment.wizard;

import com.selverix.d2e.parm.ParmException;
import com.selverix.framework.environment.parm.CapabilityEnum;
import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.environment.parm.FileSystemParm;
import com.selverix.framework.gui.ApplicationManager;
import com.selverix.framework.gui.environment.EnvironmentManager;
import com.selverix.framework.gui.error.ErrorManager;
import com.selverix.framework.gui.wizard.AbstractWizard;
import com.selverix.framework.gui.wizard.WizardData;
import com.selverix.framework.gui.wizard.WizardRunner;

/**
 * Environment Wizard.
 * Pages for this wizard are:
 * 
 * 1) A name and description page [CreateEnvironmentPage] 
 * 2) A Filesystem page [MountFilesystemPage]
 * 3a) A directory mount page [MountDirectoryPage]
 * 3b) An archive mount file page [MountArchivePage]
 * 3c) A database mount file page [MountDatabasePage]
 * 3d) A vcs mount file page [MountVcsPage]
 * 4) A mount more page [MountMorePage]
 */
public class EnvironmentWizard extends AbstractWizard {
	/**
	 * Pages are added in the order listed in the class comment, but navigation between them is
	 * decided by each page's getNextPage.
	 */
	private CreateEnvironmentPage m_firstPage;
	private MountFilesystemPage m_secondPage;
	private MountDirectoryPage m_thirdPage;
	private MountArchivePage m_fourthPage;
	private MountDatabasePage m_fifthPage;
	private MountVcsPage m_sixthPage;
	private MountMorePage m_seventhPage;
	
	public EnvironmentWizard(String title) {
		super(title);
		init();
	}
	
	/**
	 * Initialize the wizard pages.
	 */
	private void init() {
		m_firstPage = new CreateEnvironmentPage(CreateEnvironmentPage.PAGE_ID);
		m_secondPage = new MountFilesystemPage(MountFilesystemPage.PAGE_ID);
		m_thirdPage = new MountDirectoryPage(MountDirectoryPage.PAGE_ID);
		m_fourthPage = new MountArchivePage(MountArchivePage.PAGE_ID);
		m_fifthPage = new MountDatabasePage(MountDatabasePage.PAGE_ID);
		m_sixthPage = new MountVcsPage(MountVcsPage.PAGE_ID);
		m_seventhPage = new MountMorePage(MountMorePage.PAGE_ID);
		
		addPage(m_firstPage);
		addPage(m_secondPage);
		addPage(m_thirdPage);
		addPage(m_fourthPage);
		addPage(m_fifthPage);
		addPage(m_sixthPage);
		addPage(m_seventhPage);
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.AbstractWizard#finish()
	 */
	public void finish() {
		WizardData data = getWizardData();
		// The environment was stored under the first page by its checkpoint, and the mount-more
		// page has added the filesystems to it.
		EnvironmentParm env = (EnvironmentParm)data.getData(m_firstPage);
		
		// add the system file system, as the environment manager does for a new environment
		try {
			FileSystemParm fs = new FileSystemParm();
			fs.setMountPoint(ApplicationManager.getDefault().getSystemDir());
			fs.setCapability(CapabilityEnum.SYSTEM);
			env.addFileSystems(fs);
		} catch(ParmException parmEx) {
			ErrorManager.getDefault().handleError(parmEx);
		}
		
		// Add this to the environment manager
		EnvironmentManager.getDefault().addEnvironment(env, env);
		
		// set the environment as current
		EnvironmentManager.getDefault().setCurrentEnvironment(env);
		
		// save the current environment
		EnvironmentManager.getDefault().saveCurrentEnvironment();
	}
	
	// launch the wizard
	public static void main(String[] args) {
		EnvironmentWizard wizard = new EnvironmentWizard("Environment Wizard");
		WizardRunner runner = new WizardRunner(wizard);
		runner.showDialog();
	}
}
