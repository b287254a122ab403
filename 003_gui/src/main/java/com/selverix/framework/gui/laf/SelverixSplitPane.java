package com.selverix.framework.gui.laf;

import javax.swing.BorderFactory;
import javax.swing.JSplitPane;

/**
 * A borderless split pane; without an orientation it splits left and right.
 */
public class SelverixSplitPane extends JSplitPane
{
	public SelverixSplitPane()
	{
		this(HORIZONTAL_SPLIT);
	}

	public SelverixSplitPane(int orientation)
	{
		super(orientation);
		setBorder(BorderFactory.createEmptyBorder());
		// Both sides are laid out again while the divider is dragged, not only when it is
		// released.
		setContinuousLayout(true);
	}
}
