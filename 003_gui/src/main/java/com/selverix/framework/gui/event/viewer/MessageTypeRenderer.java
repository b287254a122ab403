package com.selverix.framework.gui.event.viewer;

import com.selverix.framework.gui.util.IconFactory;

import java.awt.Component;
import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class is the default renderer for the logging component.
 */
public class MessageTypeRenderer extends DefaultTableCellRenderer
{
	public static final String ICON_BASE = "com/selverix/framework/gui/event/viewer/resources/";
	
	private List m_iconCache = new ArrayList();
	
	/**
	 * Constructor.
	 */
	public MessageTypeRenderer()
	{
		// Doing this once will help performance...
		m_iconCache.add(newIcon(ICON_BASE + "empty16.gif"));
		// The list index is the message type, so this order must match the switch below: 1 info, 2
		// warning, 3 error, 4 exception, with index 0 as the blank icon.
		m_iconCache.add(newIcon(ICON_BASE + "info.png"));
		m_iconCache.add(newIcon(ICON_BASE + "warning.png"));
		m_iconCache.add(newIcon(ICON_BASE + "error.png"));
		m_iconCache.add(newIcon(ICON_BASE + "exception.png"));
	}
	
	/**
	 * Creates a new icon for the specified resource.
	 * @param iconPath Resource path for the icon.
	 * @return Returns an Icon object representing the icon image.
	 */
	private Icon newIcon(String iconPath)
	{
		Image image = IconFactory.getDefault().loadImage(iconPath);
		return new ImageIcon(image);
	}

	/**
	 * Retrieves the cell for the specified row and column.
	 * @param table Table to add the component to.
	 * @param value Cell value.
	 * @param isSelected True if the cell is selected.
	 * @param hasFocus True if the cell has focus.
	 * @param row Cell row position.
	 * @param column Cell column position.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, 
		boolean isSelected, boolean hasFocus, int row, int column)
	{
		// The value must be a non-null Integer; a null value or another type throws here.
		Integer type = (Integer)value;
		
		// The colours are reset on every call because this one component is reused to paint every
		// cell.
		if (isSelected)
		{
			super.setForeground(table.getSelectionForeground());
			super.setBackground(table.getSelectionBackground());
		}
		else
		{
			super.setForeground(table.getForeground());
			super.setBackground(table.getBackground());
		}
		
		setFont(table.getFont());

		String message = "";
		// Any type outside 1 to 4 leaves the text empty.
		int element = 0;
		
		// Type 0 also shows no text, but it picks the blank icon at cache index 0.
		switch(type.intValue())
		{
			case 1:		message = "Information";
						break;
			case 2:		message = "Warning";
						break;
			case 3:		message = "Error";
						break;
			case 4:		message = "Exception";
						break;
			default:	message = "";
						break;
		}
		
		// Caching the icons here will greatly improve performance. Attempting to load the image icon 
		// from the jar file everytime results in a delay when scrolling because the cells are being 
		// created during the update process.
		ImageIcon icon = (ImageIcon)m_iconCache.get(type.intValue());
		// A type below 0 or above 4 throws IndexOutOfBoundsException when the icon is looked up,
		// before the text is set.
		setIcon(icon);

		if (hasFocus)
		{
			setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			
			// The focus colours only replace the selection colours when the cell is editable.
			if (table.isCellEditable(row, column))
			{
				super.setForeground(UIManager.getColor("Table.focusCellForeground"));
				super.setBackground(UIManager.getColor("Table.focusCellBackground"));
			}
		}
		else
		{
			setBorder(noFocusBorder);
		}

		setValue(message);
		return this;
	}
}
