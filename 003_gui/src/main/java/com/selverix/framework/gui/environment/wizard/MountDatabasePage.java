package com.selverix.framework.gui.environment.wizard;

import com.selverix.framework.gui.file.AbstractMountPanel;
import com.selverix.framework.gui.file.DatabaseMountPanel;
import com.selverix.framework.gui.wizard.IWizardPage;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * Database mount file page.
 */
public class MountDatabasePage extends AbstractMountPage {
	/**
	 * This must match the action command of the database button on the filesystem page, which is
	 * used to find this page.
	 */
	public static final String PAGE_ID = "mount.database";
	
	/** db panel */
	private DatabaseMountPanel m_databasePanel;
	
	public MountDatabasePage(String pageID) {
		super(pageID);
		setCaption(getString("database.caption"));
	}

	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.IWizardPage#isPageComplete()
	 */
	public boolean isPageComplete() {
		return m_databasePanel.canMount();
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.AbstractWizardPage#getPageComponent()
	 */
	public JComponent getPageComponent() {
		// The panel is created on the first call only and becomes the field that isPageComplete and
		// checkPoint read, so neither may run before this.
		if (m_databasePanel == null) {
			m_databasePanel = new DatabaseMountPanel();
			m_databasePanel.addMountListener(this);
			setLayout(new BorderLayout());
			add(m_databasePanel, BorderLayout.CENTER);
		
			setPreferredSize(new Dimension(300, 200));
		}
		
		return super.getPageComponent();
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.IWizardPage#getNextPage(com.selverix.framework.gui.wizard.IWizardPage)
	 */
	public IWizardPage getNextPage(IWizardPage page) {
		// Continues to the mount-more page and records this page as its previous page, so Back
		// returns here.
		IWizardPage result = getWizard().getPage("mount.more");
		result.setPreviousPage(this);
		return result;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.IWizardPage#checkPoint()
	 */
	public boolean checkPoint() {
		IWizardPage page = getWizard().getPage("filesystem");
		// Stores the first selected node under the "filesystem" page key for the mount-more page;
		// this assumes at least one node is selected.
		getWizard().getWizardData().addData(page, m_databasePanel.
								getXfsNodes()[0]);
		return true;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.AbstractWizardPage#getDescription()
	 */
	public String getDescription() {
		return getString("database.description");
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.AbstractWizardPage#iconResource()
	 */
	public String iconResource() {
		return getString("database.icon");
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.environment.wizard.AbstractMountPage#getMountPanel()
	 */
	public AbstractMountPanel getMountPanel() {
		return m_databasePanel;
	}
}
