package com.selverix.framework.gui.laf;

import java.awt.Color;

import javax.swing.JFrame;

/**
 * Decides the look and feel of the application. The advisor of the first plugin that gives one is
 * installed at start-up and kept for the widgets that ask for colours later.
 */
public abstract class AbstractLookAndFeelAdvisor
{
	private static AbstractLookAndFeelAdvisor m_advisor;

	public static void setAdvisor(AbstractLookAndFeelAdvisor advisor)
	{
		m_advisor = advisor;
	}

	/**
	 * Null until setAdvisor has run, so widgets asking for colours before start-up get no advisor.
	 */
	public static AbstractLookAndFeelAdvisor getAdvisor()
	{
		return m_advisor;
	}

	/**
	 * Installs the look and feel and updates the frame's widgets to it.
	 */
	public abstract void installLookAndFeel(JFrame frame) throws Exception;

	/**
	 * True for the platform's own look and feel, which draws its own tool bar separators.
	 */
	public abstract boolean isDefault();

	/**
	 * The colour that widgets asking later should paint their background with.
	 */
	public abstract Color getBackgroundColor();
}
