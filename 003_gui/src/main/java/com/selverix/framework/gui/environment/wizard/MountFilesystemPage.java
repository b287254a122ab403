package com.selverix.framework.gui.environment.wizard;

import com.selverix.framework.gui.layout.LayoutAdapter;
import com.selverix.framework.gui.wizard.AbstractWizardPage;
import com.selverix.framework.gui.wizard.IWizardPage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

/**
 * Mount Filesystem Page.
 * From this page, you select the filesystem type
 * you want to mount.
 */
public class MountFilesystemPage extends AbstractWizardPage implements ActionListener {
	/**
	 * The mount pages store the chosen node under this page, so the ID is also a data key.
	 */
	public static final String PAGE_ID = "filesystem";
	/** the radio button group */
	private ButtonGroup m_buttonGroup;
	/** the directory option */
	private JRadioButton m_btnDir;
	/** the archive option */
	private JRadioButton m_btnArchive;
	/** the database option */
	private JRadioButton m_btnDatabase;
	/** the vcs option */
	private JRadioButton m_btnVcs;
	
	public MountFilesystemPage(String pageID) {
		super(pageID);
		init();
	}
	
	/**
	 * Initialize and create our components.
	 */
	private void init() {
		LayoutAdapter adapter = new LayoutAdapter(this, false);
		m_buttonGroup = new ButtonGroup();
		// Each action command is the page ID of the matching mount page, and getNextPage looks up
		// the next page by that command.
		m_btnDir = newButton("desc.directory", "mount.directory", 'd');
		m_btnArchive = newButton("desc.archive", "mount.archive", 'r');
		m_btnDatabase = newButton("desc.database", "mount.database", 'b');
		m_btnVcs = newButton("desc.vcs", "mount.vcs", 'v');
		
		// by default, set the directory option
		m_btnDir.setSelected(true);
		
		adapter.addComponent(m_btnDir, "", '0');
		adapter.addComponent(m_btnArchive, "", '0');
		adapter.addComponent(m_btnDatabase, "", '0');
		// Only the last row gets the 1.0 weight.
		adapter.addComponent(m_btnVcs, "", '0', 1.0);
	}
	
	/**
	 * Creates a new JRadioButton
	 * @param key the language key.
	 * @param command the action command.
	 * @param mnemonic the mnemonic.
	 * @return the new button, added to the button group
	 */
	private JRadioButton newButton(String key, String command, char mnemonic) {
		String title = getString(key);
		JRadioButton result = new JRadioButton(title);
		result.setActionCommand(command);
		result.setMnemonic(mnemonic);
		result.addActionListener(this);
		m_buttonGroup.add(result);
		return result;
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.IWizardPage#getNextPage(com.selverix.framework.gui.wizard.IWizardPage)
	 */
	public IWizardPage getNextPage(IWizardPage page) {
		// return the page depending on which option the user selects
		String command = m_buttonGroup.getSelection().getActionCommand();
		// The next page is chosen by the selected button's action command, for example
		// "mount.archive" leads to MountArchivePage.
		IWizardPage result = getWizard().getPage(command);
		result.setPreviousPage(this);
		return result;
	}	
	
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.IWizardPage#canGoBack()
	 */
	public boolean canGoBack() {
		IWizardPage result = getPreviousPage(this);
		// Back is disabled when arriving from the mount-more loop, so an already recorded mount
		// cannot be revisited; the IDs are compared by reference, which works because both are the
		// same constant.
		return (result.getPageID()!= MountMorePage.PAGE_ID);
	}
	
	/**
	 * The radio button listener.
	 * Selection logic is performed in the <code>getNextPage</code> method.
	 */
	public void actionPerformed(ActionEvent e) {
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.IWizardPage#getPageComponent()
	 */
	public JComponent getPageComponent() {
		return this;
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.IWizardPage#getCaption()
	 */
	public String getCaption() {
		return getString("filesystem.caption");
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.AbstractWizardPage#getDescription()
	 */
	public String getDescription() {
		return getString("filesystem.description");
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.AbstractWizardPage#iconResource()
	 */
	public String iconResource() {
		return getString("filesystem.icon");
	}	
}
