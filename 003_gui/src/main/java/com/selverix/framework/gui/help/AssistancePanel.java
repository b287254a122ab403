package com.selverix.framework.gui.help;

import com.selverix.framework.gui.AbstractSelverixComponent;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Shows what the activated view is and its assistance topic.
 */
public class AssistancePanel extends AbstractSelverixComponent
{
	private static AssistancePanel m_instance;

	private JLabel m_label;

	/**
	 * Created on the first call and shared afterwards; the private constructor leaves no other way
	 * to get one.
	 */
	public static AssistancePanel getDefault()
	{
		if (m_instance == null)
			m_instance = new AssistancePanel();

		return m_instance;
	}

	private AssistancePanel()
	{
		setLayout(new BorderLayout());
		// Anchored at NORTH, so the text stays at the top however tall the panel is.
		m_label = new JLabel("", SwingConstants.LEFT);
		add(m_label, BorderLayout.NORTH);
		setTitle("Assistance");
	}

	public void setText(String text)
	{
		m_label.setText(text);
	}

	public String getText()
	{
		return m_label.getText();
	}
}
