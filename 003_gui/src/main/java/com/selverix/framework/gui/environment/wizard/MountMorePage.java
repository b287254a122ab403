/*
 * Wizard page that asks whether to mount another filesystem. "Yes" is selected by default and
 * enables Next, which loops back to the "filesystem" page and records this page as that page's
 * previous one; "No" enables Finish instead. Each radio click refreshes the wizard, so canGoNext
 * and canFinish are read again. checkPoint takes the node stored under the "filesystem" page,
 * casts its parm handler to FileSystemParm and adds it to the EnvironmentParm stored under
 * "environment".
 */
package com.selverix.framework.gui.environment.wizard;

import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.environment.parm.FileSystemParm;
import com.selverix.framework.gui.file.nodes.AbstractXfsNode;
import com.selverix.framework.gui.layout.LayoutAdapter;
import com.selverix.framework.gui.wizard.AbstractWizardPage;
import com.selverix.framework.gui.wizard.IWizardPage;
import com.selverix.framework.gui.wizard.WizardData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * Mount more page.
 */
public class MountMorePage extends AbstractWizardPage implements ActionListener {
	/**
	 * MountFilesystemPage.canGoBack compares its previous page's id with this constant, to block
	 * going back once the wizard has looped through this page.
	 */
	public static final String PAGE_ID = "mount.more";

	/** the button group */
	private ButtonGroup m_buttonGroup;
	/** the yes button */
	private JRadioButton m_btnYes;
	/** the no button */
	private JRadioButton m_btnNo;
	
	/**
	 * init runs here, so the button group has a selection before any canXXX call.
	 */
	public MountMorePage(String pageID) {
		super(pageID);
		init();
	}

	private void init() {
		LayoutAdapter adapter = new LayoutAdapter(this, false);
		m_buttonGroup = new ButtonGroup();
		// The labels "Yes" and "No" are used as given, not looked up through getString.
		m_btnYes = newButton("Yes", "yes", 'y');
		m_btnNo = newButton("No", "no", 'n');
		
		// default is yes
		m_btnYes.setSelected(true);
		
		// Both buttons share the empty label text and '0' argument; only the last row gets the
		// extra 1.0 argument.
		adapter.addComponent(m_btnYes, "", '0');
		adapter.addComponent(m_btnNo, "", '0', 1.0);
	}	
	
	/**
	 * Adds each button to the group and registers this page as its listener, so a click both
	 * switches the selection and triggers a wizard refresh.
	 */
	private JRadioButton newButton(String key, String command, char mnemonic) {
		JRadioButton result = new JRadioButton(key);
		m_buttonGroup.add(result);
		result.addActionListener(this);
		result.setActionCommand(command);
		result.setMnemonic(mnemonic);
		return result;
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.IWizardPage#getNextPage(com.selverix.framework.gui.wizard.IWizardPage)
	 */
	public IWizardPage getNextPage(IWizardPage page) {
		// Always returns the "filesystem" page, whatever argument is passed, so "Yes" starts
		// another mount round.
		IWizardPage result = getWizard().getPage("filesystem");
		result.setPreviousPage(this);
		return result;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.IWizardPage#canFinish()
	 */
	public boolean canFinish() {
		// The group always has a selection because "Yes" is preselected, so getSelection is never
		// null here; canFinish and canGoNext are exact opposites.
		String command = m_buttonGroup.getSelection().getActionCommand();
		return (command.equals("no"));
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.IWizardPage#canGoBack()
	 */
	public boolean canGoBack() {
		// Going back is refused only when the recorded previous page is this page itself.
		IWizardPage page = getPreviousPage(this);
		return (page != this);
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.IWizardPage#canGoNext()
	 */
	public boolean canGoNext() {
		// "yes" enables Next; "no" disables it and enables Finish instead.
		String command = m_buttonGroup.getSelection().getActionCommand();
		return (command.equals("yes"));
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.IWizardPage#checkPoint()
	 */
	public boolean checkPoint() {
		// Stays true unless adding the filesystem throws.
		boolean result = true;
		WizardData data = getWizard().getWizardData();
		EnvironmentParm env = (EnvironmentParm)
			data.getData(getWizard().getPage("environment"));
		// This is the AbstractXfsNode that a mount page's checkPoint stored under the "filesystem"
		// page.
		AbstractXfsNode node = (AbstractXfsNode)
			data.getData(getWizard().getPage("filesystem"));
		// Any exception is caught here, including a failed cast of the parm handler, and it makes
		// the method return false.
		try {
			// add the selected node's own mount parm as a filesystem of the environment
			env.addFileSystems((FileSystemParm) node.getParmHandler());
		} catch(Exception e) {
			// The stack trace is printed to standard error; no message is shown in the wizard.
			result = false;
			e.printStackTrace();
		} 
		return result;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.IWizardPage#getCaption()
	 */
	public String getCaption() {
		// Caption, description and icon all come from resource keys with the "mount.more" prefix.
		return getString("mount.more.caption");
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.AbstractWizardPage#getDescription()
	 */
	public String getDescription() {
		return getString("mount.more.description");
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.AbstractWizardPage#iconResource()
	 */
	public String iconResource() {
		return getString("mount.more.icon");
	}
	/*
	 * (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// force a wizard ui update, 
		// which then calls this wizard page's appropriate canXXX() methods
		getWizard().updateWizard(null);
	}
}
