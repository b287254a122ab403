package com.selverix.framework.gui.preferences;

import com.selverix.framework.gui.ApplicationManager;
import com.selverix.framework.gui.dialog.AbstractSelverixDialog;
import com.selverix.framework.gui.poe.ParmObjectEditor;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * Edits the user's settings in a parm object editor; OK saves them, Cancel reads them back from
 * the settings file.
 */
public class PreferencesDialog extends AbstractSelverixDialog
{
	public PreferencesDialog()
	{
		super(null, "Preferences", true, new String[] {OK_OPTION, CANCEL_OPTION});
	}

	protected JPanel createContent()
	{
		JPanel panel = new JPanel(new BorderLayout());
		// The editor changes the live settings object directly, so edits take effect before OK or
		// Cancel is chosen.
		ParmObjectEditor editor = new ParmObjectEditor(ApplicationManager.getDefault().getSettings());
		panel.add(editor, BorderLayout.CENTER);
		panel.setPreferredSize(new Dimension(400, 350));
		return panel;
	}

	public String showDialog()
	{
		String result = super.showDialog();

		// Any result other than OK, including closing the window, reloads the settings from file
		// and discards the edits.
		if (OK_OPTION.equals(result))
			ApplicationManager.getDefault().saveSettings();
		else
			ApplicationManager.getDefault().loadSettings();

		return result;
	}
}
