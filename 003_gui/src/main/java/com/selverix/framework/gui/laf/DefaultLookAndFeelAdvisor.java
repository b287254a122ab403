package com.selverix.framework.gui.laf;

import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The advisor plugins use unless they give their own: the cross-platform look and feel.
 */
public class DefaultLookAndFeelAdvisor extends AbstractLookAndFeelAdvisor
{
	public void installLookAndFeel(JFrame frame) throws Exception
	{
		UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		// Components already built keep their old UI delegates until this updates them.
		SwingUtilities.updateComponentTreeUI(frame);
	}

	public boolean isDefault()
	{
		return true;
	}

	public Color getBackgroundColor()
	{
		// Read from the look and feel installed at call time, not cached.
		return UIManager.getColor("Panel.background");
	}
}
