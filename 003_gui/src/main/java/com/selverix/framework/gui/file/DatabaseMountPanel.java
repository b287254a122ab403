package com.selverix.framework.gui.file;

import com.selverix.framework.environment.parm.FileSystemParm;
import com.selverix.framework.environment.parm.TypeEnum;
import com.selverix.framework.gui.file.nodes.AbstractXfsNode;
import com.selverix.framework.gui.layout.LayoutAdapter;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This class represents a mount panel for cataloging database tables.
 */
public class DatabaseMountPanel extends AbstractMountPanel implements DocumentListener
{
	private JTextField m_txtName;
	private JComboBox m_cboDriver;
	private JTextField m_txtUrl;
	private JTextField m_txtUser;
	private JPasswordField m_txtPassword;

	/**
	 * Initializes this component.
	 */
	protected void init()
	{
		m_txtName = new JTextField();
		// The driver and password are not listened to, so changing them does not re-check
		// mountability.
		m_txtName.getDocument().addDocumentListener(this);
		
		m_cboDriver = new JComboBox();
		m_cboDriver.setEditable(true);
		
		m_txtUrl = new JTextField();
		m_txtUrl.getDocument().addDocumentListener(this);
		
		m_txtUser = new JTextField();
		m_txtUser.getDocument().addDocumentListener(this);
		
		m_txtPassword = new JPasswordField();
		
		LayoutAdapter adapter = new LayoutAdapter(this);
		adapter.addComponent(m_txtName, "Name:", 'n');
		adapter.addComponent(m_cboDriver, "Driver:", 'd');
		adapter.addComponent(m_txtUrl, "URL:", 'r');
		adapter.addComponent(m_txtUser, "User:", 'u');
		// The last argument, 1.0, is passed only for the final row.
		adapter.addComponent(m_txtPassword, "Password:", 'p', 1.0);
		
		m_cboDriver.addItem("com.mysql.jdbc.Driver");
		// Setting the URL fires insertUpdate, which runs validateInputs; the name is still empty,
		// so mounting stays disabled.
		m_txtUrl.setText("jdbc:mysql://localhost:3306/demo");
	}
	
	/**
	 * Gives notification that there was a removal of a character from a document.
	 * @param event DocumentEvent object.
	 */
	public void removeUpdate(DocumentEvent event)
	{
		validateInputs();
	}
	
	/**
	 * Gives notification that there was an insert to the document.
	 * @param event DocumentEvent object.
	 */
	public void insertUpdate(DocumentEvent event)
	{
		validateInputs();
	}
	
	/**
	 * Gives notification that an attribute or set of attributes changed.
	 * @param event DocumentEvent object.
	 */
	public void changedUpdate(DocumentEvent event)
	{
		// Do nothing.
	}
	
	/**
	 * Performs validation of the input fields and performs change notification.
	 */
	private void validateInputs()
	{
		// Name, URL and user must all be non-blank; the password may be empty.
		if (	(m_txtName.getText().trim().length() == 0) ||
				(m_txtUrl.getText().trim().length() == 0) ||
				(m_txtUser.getText().trim().length() == 0) )
		{
			setCanMount(false);
		}
		else
		{
			setCanMount(true);
		}
		
		// Listeners are notified on every edit, even when the result has not changed.
		notifyChangeListeners();
	}
	
	/**
	 * Gets the description of this panel.
	 * @return Mount panel description.
	 */
	public String getDescription() 
	{
		return "Mount a database.";
	}

	/**
	 * Gets the icon for this panel.
	 * @return Icon object.
	 */
	public Icon getIcon() 
	{
		if (m_icon == null)
		{
			m_icon = createIcon("com/selverix/framework/gui/file/resources/databaseMount.png");
		}
		
		return m_icon;
	}

	/**
	 * Gets the title of this panel.
	 * @return Mount panel title.
	 */
	public String getTitle() 
	{
		return "Database";
	}

	/**
	 * This method is called to get the xfs node descriptions for the panel.
	 * @return An array of AbstractXfsNode objects.
	 */
	public AbstractXfsNode[] getXfsNodes()
	{
		// Unlike the file-based panels, this never returns null; the trimmed URL becomes the mount
		// point.
		FileSystemParm parm = new FileSystemParm();
		
		try
		{
			parm.setType(TypeEnum.DATABASE);
			parm.setMountPoint(m_txtUrl.getText().trim());
			parm.setDriver(m_cboDriver.getSelectedItem().toString().trim());
			parm.setUser(m_txtUser.getText().trim());
			parm.setPassword(new String(m_txtPassword.getPassword()));
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		AbstractXfsNode node = AbstractXfsNode.newNode(parm, m_txtUrl.getText().trim());
		return new AbstractXfsNode[] { node };
	}
}
