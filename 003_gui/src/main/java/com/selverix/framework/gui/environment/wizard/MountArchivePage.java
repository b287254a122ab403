package com.selverix.framework.gui.environment.wizard;

import com.selverix.framework.gui.file.AbstractMountPanel;
import com.selverix.framework.gui.file.ArchiveMountPanel;
import com.selverix.framework.gui.wizard.IWizardPage;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * Archive mount file page.
 */
public class MountArchivePage extends AbstractMountPage {
	/**
	 * This must match the action command of the archive button on the filesystem page, which is
	 * used to find this page.
	 */
	public static final String PAGE_ID = "mount.archive";

	/** the archive panel */
	private ArchiveMountPanel m_archivePanel;
	
	public MountArchivePage(String pageID) {
		super(pageID);
		setCaption(getString("archive.caption"));
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.IWizardPage#isPageComplete()
	 */
	public boolean isPageComplete() {
		return m_archivePanel.canMount();
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.AbstractWizardPage#getPageComponent()
	 */
	public JComponent getPageComponent() {
		// The panel is created on the first call only and becomes the field that isPageComplete and
		// checkPoint read, so neither may run before this.
		if (m_archivePanel == null) {
			m_archivePanel = new ArchiveMountPanel();
			m_archivePanel.addMountListener(this);
			setLayout(new BorderLayout());
			add(m_archivePanel, BorderLayout.CENTER);
		
			setPreferredSize(new Dimension(300, 200));
		}
		
		return super.getPageComponent();
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.IWizardPage#getNextPage(com.selverix.framework.gui.wizard.IWizardPage)
	 */
	public IWizardPage getNextPage(IWizardPage page) {
		// Every mount page continues to the mount-more page and records itself as that page's
		// previous page.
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
		// Stores the first selected node under the "filesystem" page key, where the mount-more
		// page reads it; this assumes at least one node is selected.
		getWizard().getWizardData().addData(page, m_archivePanel.
								getXfsNodes()[0]);
		return true;
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.AbstractWizardPage#getDescription()
	 */
	public String getDescription() {
		return getString("archive.description");
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.AbstractWizardPage#iconResource()
	 */
	public String iconResource() {
		return getString("archive.icon");
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.environment.wizard.AbstractMountPage#getMountPanel()
	 */
	public AbstractMountPanel getMountPanel() {
		return m_archivePanel;
	}
}
