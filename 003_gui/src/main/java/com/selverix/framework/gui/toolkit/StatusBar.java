package com.selverix.framework.gui.toolkit;

import com.selverix.framework.gui.error.ErrorIcon;
import com.selverix.framework.gui.toolkit.memory.MemoryView;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * A footer status bar for reporting information.
 */
public class StatusBar extends JComponent
{
	private JLabel m_lblStatus;
	private MemoryView m_memoryView;
	private JLabel m_lblError;
	private GridBagLayout m_layout;
	
	public StatusBar()
	{
		init();
		
		setBorder( BorderFactory.createEmptyBorder(0, 2, 0, 0) );
	}
	
	/**
	 * Initializes the status label, memory view and error icon.
	 */
	protected void init()
	{
		// A single space keeps the label at the height of one text line while there is no status.
		m_lblStatus = new JLabel(" ");
		
		// heap memory
		m_memoryView = new MemoryView();
		m_memoryView.setMaximumSize( new Dimension(250, 25));
		m_memoryView.setVerbosePainting(false);
		m_memoryView.setOrientation(JProgressBar.HORIZONTAL);
		
		m_lblError = new ErrorIcon();
		layoutComponents();
	}
	
	protected void layoutComponents()
	{
		m_layout = new GridBagLayout();
		setLayout(m_layout);
		
		// Status and memory view both have weight 1.0, so they share the spare width equally, and
		// the error icon at 0.0 keeps its preferred size.
		layoutComponent(m_lblStatus, 0,0,1.0, new Insets(0,7,0,0), GridBagConstraints.WEST);
		
		layoutComponent(m_memoryView, 1,0,1.0, new Insets(0,0,0,5), GridBagConstraints.EAST);
		
		layoutComponent(m_lblError, 2,0,0.0, new Insets(0,0,0,7), GridBagConstraints.EAST);
	}
	
	private void layoutComponent(Component comp, int x, int y,
		double weightx, Insets insets, int anchor)
	{
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx 			= x;
		gbc.gridy			= y;	
		gbc.weightx			= weightx;
		gbc.gridwidth 		= 1;
		gbc.gridheight		= 1;
		gbc.insets			= insets;
		gbc.anchor 			= anchor;
		
		// The constraints are registered on the layout first, and add() then places the component
		// with them.
		m_layout.addLayoutComponent(comp, gbc);
		add(comp);
	}	
	
	/**
	 * Replaces the current text with the new text.
	 * 
	 * @param text	The new text to set.
	 */
	public void setStatus(String text)
	{
		m_lblStatus.setText(text);
	}
	
	/**
	 * Returns the current status text.
	 * 
	 * @return	The current status text.
	 */
	public String getStatus()
	{
		return m_lblStatus.getText();
	}
}
