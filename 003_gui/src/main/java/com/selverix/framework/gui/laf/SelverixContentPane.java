package com.selverix.framework.gui.laf;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The centre of the main frame; the docking manager puts the workspace into its centre.
 */
public class SelverixContentPane extends JPanel
{
	public SelverixContentPane()
	{
		// A BorderLayout, so the workspace added at its centre fills the pane.
		super(new BorderLayout());
	}
}
