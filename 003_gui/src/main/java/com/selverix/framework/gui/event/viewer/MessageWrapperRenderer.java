package com.selverix.framework.gui.event.viewer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws the message column of the event viewer: the message text, with the exception's text as
 * the tool tip when the message came with one.
 */
public class MessageWrapperRenderer extends DefaultTableCellRenderer
{
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
												   boolean hasFocus, int row, int column)
	{
		// Sets the selection colours, font and border; the text it sets is replaced below.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// A value that is not a MessageWrapper fails this cast; null draws an empty cell with no
		// tool tip.
		MessageWrapper wrapper = (MessageWrapper) value;
		setText(wrapper == null ? "" : wrapper.getMessage());
		setToolTipText(wrapper == null || wrapper.getException() == null
			? null : wrapper.getException().toString());
		return this;
	}
}
