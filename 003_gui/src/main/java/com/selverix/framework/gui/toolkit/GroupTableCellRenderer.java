/*
 * Draws the cells of GroupTable. Ordinary values render as labels. A GroupTableCell may add an
 * icon loaded from its image name, and one whose header flag is set is painted in columns 0 and 1
 * by a fresh CategoryRenderer, which draws bold heading text with a coloured rule beneath it.
 */
package com.selverix.framework.gui.toolkit;

import com.selverix.framework.gui.util.IconFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class GroupTableCellRenderer extends DefaultTableCellRenderer
{
	private Color m_unseleectedForeground;
	
	//--------------------------------------------------------------------------------
	public Component getTableCellRendererComponent(JTable table, Object value, 
		boolean isSelected, boolean hasFocus, int row, int column)
	{
		// super returns this same label for every cell, so the icon left from the previous cell is
		// cleared before deciding whether this one needs one.
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		label.setIcon(null);
		if (value instanceof GroupTable.GroupTableCell)
		{
			GroupTable.GroupTableCell cell = (GroupTable.GroupTableCell) value;
			// A heading in column 2 or beyond falls through and renders as an ordinary label with
			// the cell's text.
			if (cell.isHeader() && column >= 0 && column <= 1)
			{
				return new CategoryRenderer(value.toString(), column);
			}
			String imageStr = cell.getImage();
			if (imageStr != null)
			{
				// The image is loaded again on every render call for a cell that has an image
				// name.
				Image image = IconFactory.getDefault().loadImage(imageStr);
				label.setIcon( new ImageIcon(image));
			}			
			if (cell.isSpecial())
			{
				
			}
		}
		
		return label;
	}
	
	//--------------------------------------------------------------------------------
	static class CategoryRenderer extends DefaultTableCellRenderer
	{
		/**
		 * Read once when the class loads, so a later look-and-feel switch does not change it.
		 */
		private static final Color bgColor = UIManager.getColor("InternalFrame.activeTitleBackground");
		private String m_category;
		private int m_col;
		
		//--------------------------------------------------------------------------------
		public CategoryRenderer(String category, int col)
		{
			m_category = category;
			m_col = col;
		}
		
		//--------------------------------------------------------------------------------
		public void paint(Graphics g)
		{
			// Column 0 draws bold text at x=16 with its baseline at y=25, then a 2-pixel bar in
			// bgColor at y=30 across the full cell width. Column 1 fills the left half of the cell
			// at the same height with a gradient fading from bgColor to white. Neither case paints
			// a background.
			if (m_col == 0)
			{
				g.setColor(Color.black);
				Font f = g.getFont();
				g.setFont( f.deriveFont(Font.BOLD));
				g.drawString(m_category, 16, 25);
				g.setColor(bgColor);
				g.fillRect(0, 30, getWidth(), 2);
			}
			else if (m_col == 1)
			{
				// paint a coloured line
				GradientPaint gp	= new GradientPaint(0, 30, bgColor,
														getWidth()/2, 2, Color.white);
				Graphics2D g2d	= (Graphics2D) g;
				g2d.setPaint(gp);
				g2d.fillRect(0, 30, getWidth()/2, 2);
			}
			else
			{
				super.paint(g);
			}
		}
	}	
}
