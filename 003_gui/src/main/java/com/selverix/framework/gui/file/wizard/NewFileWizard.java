package com.selverix.framework.gui.file.wizard;

import com.selverix.framework.gui.editor.AbstractEditorDescriptor;
import com.selverix.framework.gui.editor.EditorManager;
import com.selverix.framework.gui.error.ErrorManager;
import com.selverix.framework.gui.layout.LayoutAdapter;
import com.selverix.framework.gui.wizard.AbstractWizard;
import com.selverix.framework.gui.wizard.AbstractWizardPage;

import java.io.File;
import java.io.IOException;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Creates a new, empty file of one of the types the registered editors handle.
 */
public class NewFileWizard extends AbstractWizard
{
	private NewFilePage m_page;

	public NewFileWizard()
	{
		super("New File Wizard");
		m_page = new NewFilePage();
		addPage(m_page);
	}

	/**
	 * Creates the file the page names; an existing file is left as it is.
	 */
	public void finish()
	{
		// This is the File that NewFilePage.checkPoint stored, so finish depends on that having
		// run.
		File file = (File) getWizardData().getData(m_page);

		try
		{
			// Made absolute first, so a bare relative name still has a parent directory to create.
			File dir = file.getAbsoluteFile().getParentFile();
			if (dir != null)
				dir.mkdirs();
			// Returns false for an existing file and leaves it as it is; if the directory could
			// not be made, this throws.
			file.createNewFile();
		}
		catch (IOException ex)
		{
			ErrorManager.getDefault().handleError(ex);
		}
	}

	/**
	 * The file's type, name and directory.
	 */
	static class NewFilePage extends AbstractWizardPage implements DocumentListener
	{
		public static final String PAGE_ID = "new.file";

		private JComboBox m_cboType;

		private JTextField m_txtName;

		private JTextField m_txtDirectory;

		NewFilePage()
		{
			super(PAGE_ID);
			LayoutAdapter adapter = new LayoutAdapter(this, false);

			m_cboType = new JComboBox();
			// Every extension of every registered editor is offered, in descriptor order; the
			// first is preselected, and repeats show twice.
			AbstractEditorDescriptor[] descriptors = EditorManager.getDefault().getEditorDescriptors();
			for (int x = 0; x < descriptors.length; x++)
			{
				String[] exts = descriptors[x].getExtensions();
				for (int y = 0; y < exts.length; y++)
					m_cboType.addItem(exts[y]);
			}

			m_txtName = new JTextField();
			m_txtName.getDocument().addDocumentListener(this);
			// Starts in the JVM's working directory.
			m_txtDirectory = new JTextField(System.getProperty("user.dir"));
			m_txtDirectory.getDocument().addDocumentListener(this);

			adapter.addComponent(m_cboType, "Type:", 't');
			adapter.addComponent(m_txtName, "Name:", 'n');
			adapter.addComponent(m_txtDirectory, "Directory:", 'd', 1.0);
		}

		public String getCaption()
		{
			return "New File";
		}

		public String getDescription()
		{
			return "Name the new file and the directory it goes in.";
		}

		public boolean isPageComplete()
		{
			// Names or directories of only whitespace keep the page incomplete.
			return m_txtName.getText().trim().length() > 0
				&& m_txtDirectory.getText().trim().length() > 0;
		}

		/**
		 * Stores the file to create, the type's extension added when the name has none.
		 */
		public boolean checkPoint()
		{
			String name = m_txtName.getText().trim();
			Object ext = m_cboType.getSelectedItem();

			// Only a name with no dot gets the extension: "Main" with "java" becomes "Main.java",
			// while "a.b" stays "a.b".
			if (name.indexOf('.') < 0 && ext != null)
				name = name + "." + ext;

			getWizard().getWizardData().addData(this, new File(m_txtDirectory.getText().trim(), name));
			return true;
		}

		/**
		 * Every edit in either field makes the wizard ask isPageComplete again.
		 */
		public void changedUpdate(DocumentEvent e)
		{
			getWizard().updateWizard(null);
		}

		public void insertUpdate(DocumentEvent e)
		{
			getWizard().updateWizard(null);
		}

		public void removeUpdate(DocumentEvent e)
		{
			getWizard().updateWizard(null);
		}
	}
}
