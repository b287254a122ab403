package com.selverix.framework.gui.layout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Builds a GridBag form row by row: labels in column 0, components in column 0 below their label
 * or column 1 beside it, ellipsis buttons in column 2. Every add advances m_row, so components
 * appear in call order.
 */
public class LayoutAdapter
{

	public static final double DEFAULT_X_WEIGHT = 1.0;

	private JComponent m_container;

	private boolean m_addMargins;

	private GridBagLayout m_layout;

	private JLabel m_lastLabel;

	private JButton m_lastEllipsesButton;

	private int m_indentationLevel = 0;

	private int m_row = 0;

	private int m_col = 0;

	private boolean m_labelOnSameLine = false;

	/**
	 * 
	 * Constructor that accepts the JComponent that will layout the
	 * components
	 * 
	 * @param container
	 */
	public LayoutAdapter(JComponent container)
	{
		this(container, true);
	}

	/**
	 * 
	 * Constructor that accepts the JComponent that will layout the components
	 * and whether the LayoutAdapter will add margins around the layout.
	 * 
	 * @param container
	 * @param addMargins
	 *            - Whether to add margins around the layout.
	 */
	public LayoutAdapter(JComponent container, boolean addMargins)
	{
		this(container, addMargins, false);
	}

	/**
	 * 
	 * Constructor that accepts the JComponent that will layout the components
	 * and whether the LayoutAdapter will add margins around the layout and
	 * whether the label is on the same line with the component
	 * 
	 * @param container
	 * @param addMargins
	 *            - Whether to add margins around the layout.
	 * @param labelOnSameLine
	 */
	public LayoutAdapter(JComponent container, boolean addMargins, boolean labelOnSameLine)
	{
		m_container = container;
		m_addMargins = addMargins;
		m_labelOnSameLine = labelOnSameLine;
		init();
	}

	/**
	 * 
	 * Initiaizes the adapter.
	 *  
	 */
	protected void init()
	{
		m_layout = new GridBagLayout();

		if (m_addMargins) 
		{
			m_container.setBorder(BorderFactory.createEmptyBorder(ILayoutConstants.MARGIN, ILayoutConstants.MARGIN, ILayoutConstants.MARGIN, ILayoutConstants.MARGIN));
		}
		
		m_container.setLayout(m_layout);
	}

	/**
	 * Method addHeading.
	 * @param text
	 */
	public void addHeading(String text) 
	{
		addHeading(text, true);
	}
	
	/**
	 * Method addHeading.
	 * @param text
	 * @param isBold
	 */
	public void addHeading(String text, boolean isBold) 
	{
		String result = text;
		
		if (isBold)
		{
			result = "<html><b>" + text + "</b></html>";
		}
		
		JLabel label = new JLabel(result);
		// The first row has no top gap; later headings get 5 pixels.
		Insets insets = new Insets(m_row == 0 ? 0 : 5, getActualIndentation(), 0, 0);
		
		layoutComponent(label, 0, m_row, 1, GridBagConstraints.REMAINDER, 0.0, 0.0,
						 insets, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		
		
		m_row ++;
	}
	
	
	/**
	 * Method addHeadingComponent.
	 * @param comp
	 */
	public void addHeadingComponent(Component comp) 
	{
		addHeadingComponent(comp, true);
	}
	
	/**
	 * Method addHeadingComponent.
	 * @param comp
	 * @param isBold
	 */
	public void addHeadingComponent(Component comp, boolean isBold) 
	{
		Insets insets = new Insets(m_row == 0 ? 0 : 5, getActualIndentation(), 0, 0);
		
		layoutComponent(comp, 0, m_row, 1, GridBagConstraints.REMAINDER, 0.0, 0.0,
						 insets, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		
		if (comp.getFont() != null && isBold)
		{
			Font newFont = comp.getFont().deriveFont(Font.BOLD);
			comp.setFont(newFont);
		}
		
		m_row ++;
	}
	
	/**
	 * Method addComponentWithEllipses.
	 * @param comp
	 * @param label
	 * @param mnemonic
	 * @param tooltip
	 * @param weighty
	 * @return JButton
	 */
	public JButton addComponentWithEllipses(Component comp, String label, char mnemonic, String tooltip, double weighty) 
	{
		addComponent(comp, label, mnemonic, DEFAULT_X_WEIGHT, weighty, 1);
		
		m_lastEllipsesButton = new JButton("...");
		
		m_lastEllipsesButton.setToolTipText(tooltip);
		
		correctButtonSize(m_lastEllipsesButton, comp);
		
		// addComponent has already advanced m_row, so the button goes on the component's row, not
		// the label's.
		int lastRow = m_row - 1;
		
		Insets insets = new Insets(lastRow == 0 ? 0 : 5, 5, 0, 0);
		
		layoutComponent(m_lastEllipsesButton, 2, lastRow, 1, 1, 0.0, 0.0,
						 insets, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE);
		
		
		return m_lastEllipsesButton;
	}

	/**
	 * Method addComponentWithEllipses.
	 * @param comp
	 * @param label
	 * @param mnemonic
	 * @return JButton
	 */
	public JButton addComponentWithEllipses(Component comp, String label, char mnemonic) 
	{
		return addComponentWithEllipses(comp, label, mnemonic, null, 0.0);
	}

	/**
	 * Method addComponentWithEllipses.
	 * @param comp
	 * @param label
	 * @param mnemonic
	 * @param weighty
	 * @return JButton
	 */
	public JButton addComponentWithEllipses(Component comp, String label, char mnemonic, double weighty)
	{
		return addComponentWithEllipses(comp, label, mnemonic, null, weighty);
	}

	/**
	 * Method addComponentWithEllipses.
	 * @param comp
	 * @param label
	 * @param mnemonic
	 * @param tooltip
	 * @return JButton
	 */
	public JButton addComponentWithEllipses(Component comp, String label, char mnemonic, String tooltip)
	{
		return addComponentWithEllipses(comp, label, mnemonic, tooltip, 0.0);
	}


	/**
	 * Method addComponent.
	 * @param comp
	 * @param label
	 * @param mnemonic
	 * @param weighty
	 */
	public void addComponent(Component comp, String label, char mnemonic, double weighty)
	{
		addComponent(comp, label, mnemonic, DEFAULT_X_WEIGHT, weighty, 1);
	}
	
	/**
	 * 
	 * Layout the specified component and label using provided params
	 * 
	 * @param comp
	 * @param label
	 * @param mnemonic
	 */
	public void addComponent(Component comp, String label, char mnemonic)
	{
		addComponent(comp, label, mnemonic, DEFAULT_X_WEIGHT, 0.0, 1);
	}

	/**
	 * 
	 * Layout the specified componet and label using provided params
	 * 
	 * @param comp
	 * @param label
	 * @param mnemonic
	 * @param weightx
	 * @param weighty
	 * @param colSpan
	 */
	public void addComponent(Component comp, String label, char mnemonic, double weightx, double weighty, int colSpan)
	{
		// if there's a label
		// layout the label

		int componentSpacing = ILayoutConstants.COMPONENT_LABEL_SPACING;
		// Same 5 pixel gap between rows as headings, none before the first row.
		int top = m_row == 0 ? 0 : 5;

		int gridx = 1;
		int compSpacing = componentSpacing;
		int labelSpacing = 0;
		int topOffset = 0;

		// With labels above components the label takes its own row, so the component shares column
		// 0 with it and needs no left spacing.
		if (!m_labelOnSameLine)
		{
			gridx = 0;
			compSpacing = 0;
			// extra cosmetic spacing on first row
			labelSpacing =  m_row == 0 ? 5 : 0;
			// move the component down if not the first row.
			topOffset = m_row == 0 ? 0 : 5;
		}

		if (label != null)
		{
			Insets lblInsets = new Insets(top + topOffset, getActualIndentation(), labelSpacing, 0);

			m_lastLabel = new JLabel(label);
			m_lastLabel.setDisplayedMnemonic(mnemonic);

			setLabelForComponent(m_lastLabel, comp);
			layoutComponent(
				m_lastLabel,
				0,
				m_row,
				1,
				1,
				0.0,
				0.0,
				lblInsets,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE);

			if (!m_labelOnSameLine)
			{
				// The component then goes on the next row; beside the label it stays on the same
				// row.
				m_row++;
			}
		}
		else
		{
			// add the top offset anyway
			top += topOffset;
		}

		// now layout the component
		Insets compInsets = new Insets(top, compSpacing , 0, 0);
		int fill = GridBagConstraints.HORIZONTAL;

		// Zero horizontal weight means the component keeps its preferred width instead of
		// stretching.
		if (weightx == 0.0)
		{
			fill = GridBagConstraints.NONE;
		}		
		
		// Components that are wrapped within a 
		// scroll pane always want to fill both horizontal and vertical space
		if (comp instanceof JScrollPane) 
		{
		    fill = GridBagConstraints.BOTH;
		}
		
		layoutComponent(
			comp,
			gridx,
			m_row,
			1,
			colSpan,
			weightx,
			weighty,
			compInsets,
			GridBagConstraints.NORTHWEST,
			fill);

		m_row++;
	}

	/**
	 * 
	 * Layout the provided component and associate GridBagConstraints using the
	 * other params.
	 * 
	 * @param comp
	 * @param gridx
	 * @param gridy
	 * @param gridHeight
	 * @param gridWidth
	 * @param weightx
	 * @param weighty
	 * @param insets
	 * @param anchor
	 * @param fill
	 */
	private void layoutComponent(
		Component comp,
		int gridx,
		int gridy,
		int gridHeight,
		int gridWidth,
		double weightx,
		double weighty,
		Insets insets,
		int anchor,
		int fill)
	{
		GridBagConstraints gc = new GridBagConstraints();

		gc.gridx = gridx;
		gc.gridy = gridy;

		gc.gridheight = gridHeight;
		gc.gridwidth = gridWidth;

		gc.weightx = weightx;
		gc.weighty = weighty;

		gc.insets = insets;
		gc.anchor = anchor;
		gc.fill = fill;

		correctComponentSize(comp);

		m_layout.setConstraints(comp, gc);

		// Constraints must be set before adding; the component is added without constraints and
		// relies on the layout having them.
		m_container.add(comp);
	}

	/**
	 * 
	 * Special hack that corrects certain component setups that don't layout
	 * properly.
	 * 
	 * @param comp
	 */
	protected void correctComponentSize(Component comp)
	{
		
// Any components can be corrected here the way it's sized.
		if (comp instanceof JComboBox)
		{
			// Combo boxes keep their preferred width but are fixed at 20 pixels tall.
			int width = comp.getPreferredSize().width;
			((JComponent) comp).setPreferredSize(new Dimension(width, 20));
		}
	}

	private void setLabelForComponent(JLabel label, Component comp)
	{
		Component result = comp;

		if (comp instanceof JScrollPane)
		{
			JScrollPane scroll = (JScrollPane) comp;
			// The label targets the scrolled view so its mnemonic focuses the inner component, not
			// the scroll pane.
			result = scroll.getViewport().getView();
		}

		label.setLabelFor(result);

	}

	/**
	 * Matches the button's height to the component it sits next to, keeping its own width.
	 */
	protected void correctButtonSize(JButton button, Component comp)
	{
		int width = button.getPreferredSize().width;
		int height = comp.getPreferredSize().height;
		button.setPreferredSize(new Dimension(width, height));

	}

	/**
	 * 
	 * Indent labels/components after next row
	 * 
	 */
	public void indent()
	{
		m_indentationLevel++;
	}

	/**
	 * 
	 * UnIndent labels/components after next row
	 * 
	 */
	public void unIndent()
	{
		// The level never goes below zero, so extra unIndent calls do nothing.
		if ((m_indentationLevel - 1) >= 0)
		{
			m_indentationLevel--;
		}
	}

	/**
	 * @return Returns the actual indentation level
	 */
	private int getActualIndentation()
	{
		return (m_indentationLevel * ILayoutConstants.INDENTATION_SPACING);
	}

	/**
	 * @return Returns the lastLabel
	 */
	public JLabel getLastLabel()
	{
		return m_lastLabel;
	}

	/**
	 * @return Returns the lastEllipsesButton
	 */
	public JButton getLastEllipsesButton()
	{
		return m_lastEllipsesButton;
	}
}
