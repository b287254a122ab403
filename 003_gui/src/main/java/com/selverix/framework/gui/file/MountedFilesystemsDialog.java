/*
 * Shows a modal list of the mount points of all filesystems in the current environment and reports
 * which one the user picked. createContent builds the list once from EnvironmentManager and puts
 * it in a scroll pane. The dialog listens to the list's selection model, and each change re-runs
 * validateButtons. That method enables OK only while getSelectedFilesystem returns a non-empty
 * string.
 */
package com.selverix.framework.gui.file;

import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.environment.parm.FileSystemParm;
import com.selverix.framework.gui.dialog.AbstractSelverixDialog;
import com.selverix.framework.gui.environment.EnvironmentManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MountedFilesystemsDialog extends AbstractSelverixDialog implements ListSelectionListener
{
	private JList m_list;
	
	/**
	 * Constructor
	 */
	public MountedFilesystemsDialog(Component comp)
	{
		super(comp, true, new String[] { "OPTION_ok", "OPTION_cancel" } );
		setTitle("Mounted Filesystems");
	}
	
	public JPanel createContent()
	{
		JPanel panel = new JPanel(new BorderLayout());
		
		// m_list must be set before validateButtons runs below, because that method reads the
		// selection through it.
		m_list = createList();
		JScrollPane scroll = new JScrollPane(m_list);
		panel.add(scroll, BorderLayout.CENTER);
		
		panel.setPreferredSize(new Dimension(300, 200));
		
		// Nothing is selected yet, so OK starts disabled.
		validateButtons();
		
		return panel;
	}
	
	private JList createList()
	{
		DefaultListModel model = new DefaultListModel();
		
		EnvironmentParm environment = EnvironmentManager.getDefault().getCurrentEnvironment();
		// The list is a one-time copy; filesystems mounted or removed later do not show up until
		// the content is built again.
		int count = environment.getFileSystemsCount();
		
		for (int x=0; x<count; x++)
		{
			FileSystemParm fs = environment.getFileSystems(x);
			model.addElement(fs.getMountPoint());
		}
		
		JList list = new JList(model);
		// The listener is added to the selection model, so both mouse and keyboard selection
		// changes reach valueChanged.
		list.getSelectionModel().addListSelectionListener(this);
		
		return list;	
	}
	
	public String getSelectedFilesystem()
	{
		// An empty string stands for "no selection" instead of null, so validateButtons can call
		// length() without a null check.
		String result = "";
		
		Object value = m_list.getSelectedValue();
		if(value != null)
		{
			result = value.toString();
		}
		
		return result;
	}
	
	private void validateButtons()
	{
		JButton button = getButtonForOption("OPTION_ok");
		button.setEnabled(getSelectedFilesystem().length() > 0);
	}
	
	public void valueChanged(ListSelectionEvent e)
	{
		validateButtons();
	}
}
