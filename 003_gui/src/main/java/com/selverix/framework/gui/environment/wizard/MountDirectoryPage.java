package com.selverix.framework.gui.environment.wizard;

import com.selverix.framework.gui.file.AbstractMountPanel;
import com.selverix.framework.gui.file.FileMountPanel;
import com.selverix.framework.gui.wizard.IWizardPage;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * Mount Directory page.
 */
public class MountDirectoryPage extends AbstractMountPage {
	
	/**
	 * This must match the action command of the directory button on the filesystem page, which is
	 * used to find this page.
	 */
	public static final String PAGE_ID = "mount.directory";
	
	/** filesystem panel */
	private FileMountPanel m_filePanel;
	
	public MountDirectoryPage(String pageID) {
		super(pageID);
		setCaption(getString("directory.caption"));
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.AbstractWizardPage#getPageComponent()
	 */
	public JComponent getPageComponent() {
		// The panel is created on the first call only and becomes the field that isPageComplete and
		// checkPoint read, so neither may run before this.
		if (m_filePanel == null) {
			m_filePanel = new FileMountPanel();
			m_filePanel.addMountListener(this);
			setLayout(new BorderLayout());
			add(m_filePanel, BorderLayout.CENTER);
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
		getWizard().getWizardData().addData(page, m_filePanel.
								getXfsNodes()[0]);
		return true;
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.IWizardPage#isPageComplete()
	 */
	public boolean isPageComplete() {
		return m_filePanel.canMount();
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.AbstractWizardPage#getDescription()
	 */
	public String getDescription() {
		return getString("directory.description");
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.AbstractWizardPage#iconResource()
	 */
	public String iconResource() {
		return getString("directory.icon");
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.environment.wizard.AbstractMountPage#getMountPanel()
	 */
	public AbstractMountPanel getMountPanel() {
		return m_filePanel;
	}
}
