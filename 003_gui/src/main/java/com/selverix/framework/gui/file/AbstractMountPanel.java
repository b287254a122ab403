package com.selverix.framework.gui.file;

import com.selverix.framework.gui.file.nodes.AbstractXfsNode;
import com.selverix.framework.gui.util.IconFactory;

import java.awt.Container;
import java.awt.Image;
import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class is the base for a custom mount panel.
 */
public abstract class AbstractMountPanel extends JPanel
{
	protected Icon m_icon;
	protected MountControl m_mountControl;
	protected boolean m_canMount = false;
	/**
	 * The Vector is synchronized, so listeners can be added or removed from other threads while
	 * the list is walked.
	 */
	protected Collection m_mountListeners = new Vector(1);
	
	/**
	 * Constructor.
	 */
	public AbstractMountPanel()
	{
		// This runs in the superclass constructor, before subclass field initializers, so subclass
		// fields assigned in init can later be reset by their own initializers.
		init();
	}
	
	/**
	 * Initializes this panel.
	 */
	protected void init()
	{
	}
	
	/**
	 * Gets every file selected in a chooser, or the single selected file.
	 * @param chooser The chooser.
	 * @return The selected files; empty when none is selected.
	 */
	protected static File[] getSelectedFiles(JFileChooser chooser)
	{
		File[] files = chooser.getSelectedFiles();
		
		if (files.length == 0 && chooser.getSelectedFile() != null)
		{
			files = new File[] { chooser.getSelectedFile() };
		}
		return files;
	}
	
	/**
	 * Gets the containing mount control.
	 * @return MountControl object.
	 */
	public MountControl getMountControl()
	{
		MountControl result = null;
		Container comp = getParent();
		
		// This returns null unless the panel is a direct child of a MountControl, for example
		// before it has been added as a tab.
		if (comp instanceof MountControl)
		{
			result = (MountControl)comp;
		}
		
		return result;
	}
	
	/**
	 * Creates the icon from the specified res string.
	 * @param imageName Image resource name.
	 * @return Icon object.
	 */
	protected Icon createIcon(String imageName)
	{
		Image image = IconFactory.getDefault().loadImage(imageName);
		return new ImageIcon(image);
	}
	
	/**
	 * Notifies any mount listeners.
	 */
	protected void notifyChangeListeners()
	{
		MountControl mountControl = getMountControl();
		
		if (mountControl != null)
		{
			ChangeListener[] listeners = mountControl.getChangeListeners();
			
			for (int x = 0; x < listeners.length; x++)
			{
				// Each listener gets its own event whose source is the mount control, not this
				// panel.
				listeners[x].stateChanged(new ChangeEvent(mountControl));
			}
		}
		
		Iterator mountListeners = m_mountListeners.iterator();
		
		while (mountListeners.hasNext())
		{
			IMountListener listener = (IMountListener)mountListeners.next();
			// Mount listeners always receive null; they must query the panel for its state.
			listener.mountPointChanged(null);
		}
	}
	
	/**
	 * Adds a mount listener to this control.
	 * @param listener Mount listener.
	 */
	public void addMountListener(IMountListener listener)
	{
		m_mountListeners.add(listener);
	}
	
	/**
	 * Removes a mount listener from this control.
	 * @param listener Mount listener.
	 * @return True if the listener was successfully removed.
	 */
	public boolean removeMountListener(IMountListener listener)
	{
		boolean result = false;
		
		// A null listener is ignored and reported as not removed.
		if (listener != null)
		{
			result = m_mountListeners.remove(listener);
		}
		
		return result;
	}
	
	/**
	 * Determines whether this panel can mount.
	 * @return True if this panel can mount.
	 */
	public boolean canMount()
	{
		return m_canMount;
	}
	
	/**
	 * This function can be used when a valid mount selection occurs.
	 * @param canMount
	 */
	public void setCanMount(boolean canMount)
	{
		m_canMount = canMount;
	}
	
	/**
	 * Gets the title of this panel.
	 * @return Mount panel title.
	 */
	public abstract String getTitle();
	
	/**
	 * Gets the description of this panel. This is essentially the 
	 * text used in a tool tip.
	 * @return Mount panel description.
	 */
	public abstract String getDescription();
	
	/**
	 * Gets the icon for this panel.
	 * @return Icon object.
	 */
	public abstract Icon getIcon();
	
	/**
	 * This method is called to get the xfs node descriptions for the panel.
	 * @return An array of AbstractXfsNode objects.
	 */
	public abstract AbstractXfsNode[] getXfsNodes();
}
