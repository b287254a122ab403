package com.selverix.framework.gui.tree.nodes;

import com.selverix.d2e.parm.ParmHandler;

/**
 * A node of the studio's trees that stands for a parm object or a resource; selecting it shows
 * its parm handler in the property sheet.
 */
public interface ISelverixNode
{
	ParmHandler getParmHandler();

	Object getUserObject();

	/**
	 * A classpath path for IconFactory.loadImage; null keeps the default icon.
	 */
	String getIconResource();

	boolean isModified();
}
