package com.selverix.framework.gui.poe.dialogs;

import com.selverix.framework.gui.dialog.AbstractSelverixDialog;
import com.selverix.framework.gui.layout.LayoutAdapter;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for the file a parm object is written to and whether defaults and empty nodes are written.
 */
public class WriteToFileDialog extends AbstractSelverixDialog
{
	/**
	 * Filled by createContent during the superclass constructor; an initializer here would run
	 * afterwards and reset the field to null.
	 */
	private JTextField m_txtFile;

	private JCheckBox m_chkDefaults;

	private JCheckBox m_chkEmptyNodes;

	public WriteToFileDialog(Component parent, String file)
	{
		super(parent, "Write Parm Object", true, new String[] {OK_OPTION, CANCEL_OPTION});
		// A null file shows as an empty field; both check boxes start unchecked.
		m_txtFile.setText(file == null ? "" : file);
	}

	protected JPanel createContent()
	{
		JPanel panel = new JPanel();
		LayoutAdapter adapter = new LayoutAdapter(panel, true);
		m_txtFile = new JTextField(30);
		m_chkDefaults = new JCheckBox("Write default values");
		m_chkEmptyNodes = new JCheckBox("Write empty nodes");
		adapter.addComponent(m_txtFile, "File:", 'f');
		// The label is empty because the check box carries its own text.
		adapter.addComponent(m_chkDefaults, "", '0');
		adapter.addComponent(m_chkEmptyNodes, "", '0', 1.0);
		return panel;
	}

	public String getFile()
	{
		// Trimmed; blank input gives an empty string.
		return m_txtFile.getText().trim();
	}

	public boolean writeDefaults()
	{
		return m_chkDefaults.isSelected();
	}

	public boolean writeEmptyNodes()
	{
		return m_chkEmptyNodes.isSelected();
	}
}
