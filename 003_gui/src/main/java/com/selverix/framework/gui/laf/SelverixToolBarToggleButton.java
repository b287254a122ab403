package com.selverix.framework.gui.laf;

import javax.swing.Action;
import javax.swing.JToggleButton;

/**
 * Our own Toggle Button that disables its own text
 */
public class SelverixToolBarToggleButton extends JToggleButton
{

	public SelverixToolBarToggleButton()
	{
		super();
	}

	public SelverixToolBarToggleButton(Action action)
	{
		super(action);
	}

	/**
	 * Text is ignored so the button shows only its icon, even when its action sets a name.
	 */
	public void setText(String text)
	{
		// do nothing when setting the text
	}
}
