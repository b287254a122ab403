package com.selverix.framework.gui.laf;

import javax.swing.JToolBar;

/**
 * A named tool bar of the tool bar panel; the name is what plugins refer to it by.
 */
public class SelverixToolBar extends JToolBar
{
	public SelverixToolBar(String name, String title, boolean floatable)
	{
		super(title);
		setName(name);
		setFloatable(floatable);
		// Rollover draws a button's border only while the mouse is over it.
		setRollover(true);
	}
}
