/*
 * Lets the default renderer draw each tree cell, then replaces its icon: the leaf icon for leaves,
 * otherwise the folder icon. A null icon keeps the icon the default renderer chose.
 */
package com.selverix.framework.gui.debugger;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class FolderLeafTreeCellRenderer extends DefaultTreeCellRenderer {
	private Icon m_folderIcon;
	private Icon m_leafIcon;
	
	public FolderLeafTreeCellRenderer() { }
	
	public FolderLeafTreeCellRenderer(Icon folderIcon,Icon leafIcon) {
		setFolderIcon(folderIcon);
		setLeafIcon(leafIcon);
	}

	public Component getTreeCellRendererComponent(JTree tree,Object value,boolean sel,boolean expanded,boolean leaf,int row,boolean hasFocus) {
		Component c = super.getTreeCellRendererComponent(tree,value,sel,expanded,leaf,row,hasFocus);
		// The cast holds because DefaultTreeCellRenderer is a JLabel and returns itself.
		JLabel label = (JLabel)c;
		
		// A leaf with no leaf icon falls through to the folder branch, so if only a folder icon is
		// set, leaves show it too.
		if(leaf && getLeafIcon() != null) {
			label.setIcon(getLeafIcon());
		}
		else if(getFolderIcon() != null) {
			label.setIcon(getFolderIcon());
		}
		
		return c;
	}

	public void setLeafIcon(Icon leafIcon) {
		m_leafIcon = leafIcon;
	}

	public Icon getLeafIcon() {
		return m_leafIcon;
	}

	public void setFolderIcon(Icon folderIcon) {
		m_folderIcon = folderIcon;
	}

	public Icon getFolderIcon() {
		return m_folderIcon;
	}
}
