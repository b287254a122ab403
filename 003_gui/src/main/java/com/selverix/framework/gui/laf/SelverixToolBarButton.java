package com.selverix.framework.gui.laf;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * A flat tool bar button for an action.
 */
public class SelverixToolBarButton extends JButton
{
	public SelverixToolBarButton(Action action)
	{
		super(action);
		// Clicking leaves keyboard focus where it was.
		setFocusable(false);
	}
}
