/*
 * Provides the mount tab for version control systems. init lays out a system type chooser, a
 * working directory field with an ellipsis button, and user and password fields. MountDialog reads
 * the description and icon from the selected tab. getXfsNodes ignores the field values and returns
 * no nodes.
 */
package com.selverix.framework.gui.file;

import com.selverix.framework.gui.file.nodes.AbstractXfsNode;
import com.selverix.framework.gui.layout.LayoutAdapter;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class VcsMountPanel extends AbstractMountPanel
{
	private JComboBox m_cboType;
	private JTextField m_txtWorking;
	private JTextField m_txtUser;
	private JPasswordField m_txtPassword;
	
	protected void init()
	{
		m_cboType = new JComboBox(new Object[] { "CVS", "MKS", "VSS" });
		m_txtWorking = new JTextField();
		m_txtUser = new JTextField();
		m_txtPassword = new JPasswordField();
		
		LayoutAdapter adapter = new LayoutAdapter(this);
		// The type list has three fixed entries, and the first one is selected at start.
		adapter.addComponent(m_cboType, "Version Control System", 'v');
		adapter.addComponentWithEllipses(m_txtWorking, "Working Directory:", 'd');
		adapter.addComponent(m_txtUser, "User:", 'u');
		adapter.addComponent(m_txtPassword, "Password:", 'p', 1.0d);
	}
	
	public String getDescription()
	{
		return "Mount a Version Control System.";
	}
	
	public Icon getIcon()
	{
		// The icon is created on the first call and kept in the inherited m_icon for later calls.
		if (m_icon == null)
		{
			m_icon = createIcon("com/selverix/framework/gui/file/resources/vcsMount.png");
		}
		
		return m_icon;
	}
	
	public String getTitle()
	{
		return "Version Control";
	}
	
	public AbstractXfsNode[] getXfsNodes()
	{
		// An empty array, not null, is returned, so the loop in MountDialog.getXfsNodes runs zero
		// times.
		return new AbstractXfsNode[0];
	}
	
}
