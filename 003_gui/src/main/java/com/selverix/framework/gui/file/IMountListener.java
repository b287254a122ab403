package com.selverix.framework.gui.file;

/**
 * This class is the event listener for mount listener.
 */
public interface IMountListener
{
	/**
	 * The mount point may be null; AbstractMountPanel always passes null.
	 */
	public void mountPointChanged(String mountPoint);
}
