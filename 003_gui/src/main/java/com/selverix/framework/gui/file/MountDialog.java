/*
 * Shows a modal dialog with a tab set of mount panels and hands back the filesystem nodes built by
 * whichever panel is chosen. The constructor passes the option keys to the base dialog and then
 * runs init, which builds the tabs, listens for tab changes, adds the icon and message, and looks
 * up the mount button. init then calls stateChanged once, so the description and the mount button
 * match the first tab before the user does anything. After the dialog closes, callers read the
 * result through getXfsNodes.
 */
package com.selverix.framework.gui.file;

import com.selverix.framework.environment.parm.FileSystemParm;
import com.selverix.framework.gui.dialog.AbstractSelverixDialog;
import com.selverix.framework.gui.dialog.DialogDecorator;
import com.selverix.framework.gui.file.nodes.AbstractXfsNode;
import com.selverix.framework.gui.util.IconFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MountDialog extends AbstractSelverixDialog implements ChangeListener
{

	// Button Values
	public static final String MOUNT_OPTION = "mount";
	
	// Instance Variables
	private DialogDecorator m_decorator;
	private MountControl m_tabs;
	private JButton m_btnMount;

	/**
	 * Constructor
	 */
	public MountDialog(Component comp)
	{
		// The "mount" key here is the same string init passes to getButtonForOption and that
		// MOUNT_OPTION holds, so the three must stay in step.
		super(comp, true, new String[] { "mount", "OPTION_cancel" });
		setTitle("Mount Filesystem");
		init();
	}	

	private void init()
	{
		m_tabs = new MountControl();
		m_tabs.addChangeListener(this);
		
		Image image = IconFactory.getDefault().loadImage("com/selverix/framework/gui/file/resources/mount.png");
		ImageIcon icon = new ImageIcon(image);
		String message = getString("mount.dialog.message");
		
		m_decorator = new DialogDecorator(this);
		m_decorator.decorate(message, "", icon);
		
		m_btnMount = getButtonForOption("mount");
		
		// The event argument is never read, so null is fine; this sets the first description and
		// the enabled state of the mount button.
		stateChanged(null);
	}

	public JPanel createContent()
	{
		JPanel panel = new JPanel(new BorderLayout());
				
		panel.add(m_tabs, BorderLayout.CENTER);
		
		int w=500, h=300;
		panel.setPreferredSize(new Dimension(w,h));
		
		return panel;
	}	
	
	public void setSelected(String mountType)
	{
		m_tabs.setSelected(mountType);
	}
	
	public void stateChanged(ChangeEvent e)
	{
		// Every tab in MountControl must be an AbstractMountPanel, or this cast throws on each tab
		// change.
		AbstractMountPanel panel = (AbstractMountPanel) m_tabs.getSelectedComponent();
		m_decorator.setText(panel.getDescription());
		
		// The mount button is enabled only while the selected panel reports that it can mount.
		m_btnMount.setEnabled(panel.canMount());
	}
	
	public AbstractXfsNode[] getXfsNodes()
	{
		AbstractXfsNode[] nodes = m_tabs.getXfsNodes();
		// The null test sits in the loop condition, so a null array from the tabs passes through
		// and is returned as null.
		for (int x=0; nodes != null && x<nodes.length; x++)
		{
			try 
			{
				// The cast result is not kept; a failure is only printed, and the node stays in
				// the returned array.
				FileSystemParm fs = (FileSystemParm)nodes[x].getParmHandler();
			} 
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		
		return nodes;
	}
}
