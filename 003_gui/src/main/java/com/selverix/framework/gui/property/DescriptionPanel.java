package com.selverix.framework.gui.property;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * The panel under the property sheet: the selected property's name in bold and its description.
 */
public class DescriptionPanel extends JPanel {

	private JLabel m_lblName;

	private JTextArea m_txtDescription;

	public DescriptionPanel() {
		super(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		m_lblName = new JLabel();
		// The name shows in bold above the description.
		m_lblName.setFont(m_lblName.getFont().deriveFont(Font.BOLD));
		m_txtDescription = new JTextArea();
		m_txtDescription.setEditable(false);
		// Wraps at word boundaries, so long descriptions fit the panel's width.
		m_txtDescription.setLineWrap(true);
		m_txtDescription.setWrapStyleWord(true);
		// Not opaque, so the panel's background shows through.
		m_txtDescription.setOpaque(false);
		add(m_lblName, BorderLayout.NORTH);
		add(m_txtDescription, BorderLayout.CENTER);
	}

	/**
	 * Sets the name label only; the description is set separately.
	 */
	public void setText(String text) {
		m_lblName.setText(text);
	}

	public void setDescription(String description) {
		m_txtDescription.setText(description);
	}
}
