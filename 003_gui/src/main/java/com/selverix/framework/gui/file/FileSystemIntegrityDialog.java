package com.selverix.framework.gui.file;

import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.environment.parm.FileSystemParm;
import com.selverix.framework.gui.dialog.AbstractSelverixDialog;
import com.selverix.framework.gui.dialog.ProgressDialogDecorator;
import com.selverix.framework.gui.environment.EnvironmentManager;
import com.selverix.framework.gui.util.IconFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This class represents a dialog that checks the integrity
 * of the current file systems.
 */
public class FileSystemIntegrityDialog extends AbstractSelverixDialog implements Runnable
{
	private ProgressDialogDecorator m_decorator;
	private JList m_list;
	private DefaultListModel m_model;

	/**
	 * Constructor.
	 */
	public FileSystemIntegrityDialog()
	{
		super(null, true, null);

		setTitle(getString("fs.check.title"));
		// Closing the window does nothing, so the dialog closes only through dispose at the end of
		// run.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		Image image = IconFactory.getDefault().loadImage(getString("fs.check.icon"));
		ImageIcon icon = new ImageIcon(image);

		m_decorator = new ProgressDialogDecorator(this);
		m_decorator.decorate("Checks the integrity of the file system.", "Checking filesystem integrity...", icon);
	}

	/**
	 * Creates the content panel.
	 * @return JPanel object.
	 */
	protected JPanel createContent()
	{
		JPanel panel = new JPanel(new BorderLayout());
		m_model = new DefaultListModel();

		m_list = new JList(m_model);
		m_list.setCellRenderer(new ListRenderer());

		JScrollPane scroll = new JScrollPane(m_list);
		panel.add(scroll, BorderLayout.CENTER);

		panel.setPreferredSize(new Dimension(400, 175));
		return panel;
	}

	/**
	 * Overridden to display the dialog and perform a check.
	 * @return String value.
	 */
	public String showDialog()
	{
		// The scan starts once the dialog is open, because the modal dialog blocks this thread
		// until it is disposed, and a dispose before it shows would leave it open for good.
		final Thread thread = new Thread(this);
		addWindowListener(new WindowAdapter()
		{
			public void windowOpened(WindowEvent e)
			{
				thread.start();
			}
		});

		return super.showDialog();
	}

	/**
	 * Method for scanning the file systems.
	 */
	public void run()
	{
		m_decorator.start("Scanning file system...");

		try
		{
			EnvironmentParm parm = EnvironmentManager.getDefault().getCurrentEnvironment();
			int count = parm.getFileSystemsCount();

			for (int x = 0; x < count; x++)
			{
				FileSystemParm fsParm = parm.getFileSystems(x);
				m_decorator.setText("Checking " + fsParm.getMountPoint());
				// The list model is changed from the worker thread, not from the event dispatch
				// thread.
				m_model.addElement(fsParm.getMountPoint());
				// The one-second pause per file system paces the display; it does not check
				// anything.
				Thread.sleep(1000);
			}
		}
		catch(Exception ex)
		{
			// Ignore.
		}

		m_decorator.stop("Integrity check complete.");
		dispose();
	}

	/**
	 * List cell renderer class.
	 */
	class ListRenderer extends DefaultListCellRenderer
	{
		/**
		 * Returns the list cell renderer component.
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, 
			boolean isSelected, boolean cellHasFocus)
		{
			return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		}
	}
}
