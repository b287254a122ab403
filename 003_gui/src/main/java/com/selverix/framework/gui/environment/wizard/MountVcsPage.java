package com.selverix.framework.gui.environment.wizard;

import com.selverix.framework.gui.file.AbstractMountPanel;
import com.selverix.framework.gui.file.VcsMountPanel;
import com.selverix.framework.gui.wizard.IWizardPage;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * Mount Vcs page.
 */
public class MountVcsPage extends AbstractMountPage {

	/**
	 * This must match the action command of the VCS button on the filesystem page.
	 */
	public static final String PAGE_ID = "mount.vcs";
	/** the vcs panel */
	private VcsMountPanel m_vcsPanel;
	
	public MountVcsPage(String pageID) {
		super(pageID);
		setCaption(getString("vcs.caption"));
	}

	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.AbstractWizardPage#getPageComponent()
	 */
	public JComponent getPageComponent() {
		// The panel is created on the first call only; checkPoint and the mounted check read this field.
		if (m_vcsPanel == null) {
			m_vcsPanel = new VcsMountPanel();
			m_vcsPanel.addMountListener(this);
			setLayout(new BorderLayout());
			add(m_vcsPanel, BorderLayout.CENTER);
			setPreferredSize(new Dimension(300, 200));
		}
		return super.getPageComponent();
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.IWizardPage#getNextPage(com.selverix.framework.gui.wizard.IWizardPage)
	 */
	public IWizardPage getNextPage(IWizardPage page) {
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
		getWizard().getWizardData().addData(page, m_vcsPanel.
								getXfsNodes()[0]);
		return true;
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.AbstractWizardPage#getDescription()
	 */
	public String getDescription() {
		return getString("vcs.description");
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.AbstractWizardPage#iconResource()
	 */
	public String iconResource() {
		return getString("vcs.icon");
	}

	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.environment.wizard.AbstractMountPage#getMountPanel()
	 */
	public AbstractMountPanel getMountPanel() {
		return m_vcsPanel;
	}
}
