package com.selverix.framework.gui.laf;

import javax.swing.JTabbedPane;

/**
 * The tabbed pane of the multi-view controls: tabs at the bottom, scrolled when they do not fit.
 */
public class SelverixTabbedPane extends JTabbedPane
{
	public SelverixTabbedPane()
	{
		// Scroll layout keeps the tabs in one row instead of wrapping them.
		super(BOTTOM, SCROLL_TAB_LAYOUT);
	}
}
