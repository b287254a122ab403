/*
 * Opens the new-file wizard, bound to Ctrl+N. Each invocation first asks the file system factory
 * for a new repository and queries its file system count. It then builds a fresh NewFileWizard,
 * wraps it in a WizardRunner and shows it as a dialog.
 */
package com.selverix.framework.gui.action;

import com.selverix.framework.filesystem.AbstractFileSystemFactory;
import com.selverix.framework.filesystem.IRepository;
import com.selverix.framework.gui.file.wizard.NewFileWizard;
import com.selverix.framework.gui.wizard.WizardRunner;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

/**
 * Displays a dialog to specify a new file name, template.
 *
 */
public class NewAction extends AbstractSelverixAction {

	/**
	 * Created lazily by getDefault; the private constructor prevents other instances.
	 */
	private static NewAction m_instance;

	public static NewAction getDefault() {
		if (m_instance == null) {
			m_instance = new NewAction();
		}
		return m_instance;
	}

	private NewAction() {
	}

	public void init() {
		setName(getString("new.name"));
		setToolTipText(getString("new.description"));
		setIcon(getString("new.icon"));
		setAccelerator(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK);
	}

	public void actionPerformed(ActionEvent event) {
        IRepository repo = AbstractFileSystemFactory.getFactory().newRepository();
        repo.getFileSystemCount();

        // A new wizard and runner are made on every invocation, so no wizard state carries over
        // between uses.
        NewFileWizard wizard = new NewFileWizard();

        WizardRunner runner = new WizardRunner(wizard);
        runner.showDialog();
	}
}
