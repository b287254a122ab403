package com.selverix.framework.gui.poe.dialogs;

import com.selverix.framework.gui.dialog.AbstractSelverixDialog;
import com.selverix.framework.gui.layout.LayoutAdapter;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for the parm definition file to generate classes from, the directory the sources go to and
 * the template directory.
 */
public class SourceGenDialog extends AbstractSelverixDialog
{
	/**
	 * The fields are filled by createContent during the superclass constructor, so they must not
	 * get initializers, which would run afterwards and reset them to null.
	 */
	private JTextField m_txtFile;

	private JTextField m_txtOutput;

	private JTextField m_txtTemplate;

	/**
	 * Null arguments show as empty fields.
	 */
	public SourceGenDialog(Component parent, String file, String outputPath, String templatePath)
	{
		super(parent, "Generate Parm Classes", true, new String[] {OK_OPTION, CANCEL_OPTION});
		m_txtFile.setText(file == null ? "" : file);
		m_txtOutput.setText(outputPath == null ? "" : outputPath);
		m_txtTemplate.setText(templatePath == null ? "" : templatePath);
	}

	protected JPanel createContent()
	{
		JPanel panel = new JPanel();
		LayoutAdapter adapter = new LayoutAdapter(panel, true);
		m_txtFile = new JTextField(30);
		m_txtOutput = new JTextField(30);
		m_txtTemplate = new JTextField(30);
		adapter.addComponent(m_txtFile, "Definition file:", 'd');
		adapter.addComponent(m_txtOutput, "Output directory:", 'o');
		adapter.addComponent(m_txtTemplate, "Template directory:", 't', 1.0);
		return panel;
	}

	/**
	 * Returns the definition file field, trimmed; blank input gives an empty string.
	 */
	public String getOutputFile()
	{
		return m_txtFile.getText().trim();
	}

	public String getOutputPath()
	{
		// Trimmed; blank input gives an empty string.
		return m_txtOutput.getText().trim();
	}

	public String getTemplatePath()
	{
		return m_txtTemplate.getText().trim();
	}
}
