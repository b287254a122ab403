/*
 * Base panel for components that dock in the application frame. It holds an id, a title, a
 * description and an icon resource, and it pushes title changes to the tab control that encloses
 * it. The icon is loaded lazily and cached. close() runs a fixed sequence: deactivate, then the
 * onClose hook with its errors reported through ErrorManager, then undock through DockingManager.
 * Subclasses change behaviour by overriding canClose, onClose, componentActivated,
 * componentDeactivated and getActions.
 */
package com.selverix.framework.gui;

import com.selverix.framework.gui.action.AbstractSelverixAction;
import com.selverix.framework.gui.action.ActionMediator;
import com.selverix.framework.gui.action.CloseWindowAction;
import com.selverix.framework.gui.action.MaximizeRestoreAction;
import com.selverix.framework.gui.error.ErrorManager;
import com.selverix.framework.gui.util.IconFactory;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * A base class of components that can be docked in the
 * Selverix application frame.
 *
 */
public abstract class AbstractSelverixComponent extends JPanel
{
	public static final int CENTER=16;
	
	public static final int DEFAULT=16;
	
	//a cached icon
	private transient Icon m_icon;
	
	//component info
	private String m_id;
	private String m_title;
	private String m_description;
	private String m_iconResource;
	private String m_constraint = "center";

	public void setID(String id)
	{
                m_id = id;
	}
        
	public void setTitle(String title)
	{
		m_title = title;
                
                // The parent is expected to be a JTabbedPane that carries a MultiViewControl under
                // the "control" client property. Before the component is added, the parent is
                // null, so only the field changes. Once it is docked, the tab label is found by
                // this component's own index.
                JTabbedPane control = (JTabbedPane)getParent();
                if (control != null) {
                    MultiViewControl mvc = (MultiViewControl)control.getClientProperty("control");
                    int index = mvc.indexOfComponent(this);
                    mvc.setTitleAt(index, title);
                }
	}
        
	public void setDescription(String description)
	{
		m_description = description;
	}
        
	public void setIconResource(String iconResource)
	{
		m_iconResource = iconResource;
	}

	public String toString()
	{
		return getTitle();
	}
	
	public String getID()
	{
		return m_id;
	}
	/**
	 * Returns the name of the component.
	 */
	public String getTitle()
	{
		return m_title;
	}
	
	/**
	 * Returns the component description
	 */
	public String getDescription()
	{
		return m_description;
	}
	
	/**
	 * Returns the image resource.
	 */
	public String getIconResource()
	{
		return m_iconResource;
	}

	public Icon getIcon()
	{
		// The icon is loaded once and cached in a transient field, so it is not serialized. A
		// later setIconResource call does not replace an icon that is already loaded. With no
		// resource set, this returns null on every call.
		if (m_icon == null && getIconResource() != null)
		{
			Image image = IconFactory.getDefault().loadImage(getIconResource());
			m_icon = new ImageIcon(image);
		}

		return m_icon;
	}

	
	public void setSelected()
	{
		super.requestFocusInWindow();
		DockingManager.getDefault().setSelected(this);
	}
	
	public boolean canClose()
	{
		return true;
	}
	
	public final void close()
	{
		// An exception thrown by onClose is reported but does not stop the undock step, so the
		// component leaves the dock even when subclass cleanup fails.
		componentDeactivated();
		
		try
		{
			onClose();
		}
		catch (Exception ex)
		{
			ErrorManager.getDefault().handleError(ex, "An error occured while trying to close " + getTitle() + ".");
		}
		
		DockingManager.getDefault().undock(this);
	}
	
	protected void onClose()
	{	
	}
	
	public void componentActivated()
	{	
	}
	
	public void componentDeactivated()
	{
	}
        
	public AbstractSelverixAction[] getActions()
	{
		// A new array is built on every call from the shared default action instances, so a caller
		// can edit the array without affecting other components.
		AbstractSelverixAction[] actions =
		{
			MaximizeRestoreAction.getDefault(),
			CloseWindowAction.getDefault()
		};
		
		return actions;
	}

	public MultiViewControl getActivatedControl()
	{
		return ActionMediator.getDefault().getActivatedControl();
	}

	public String getHelpID()
	{
		return "DEFAULT_HELP_ID";
	}

	public String getAssistanceID()
	{
		return "DEFAULT_ASSISTANCE_ID";
	}
}
