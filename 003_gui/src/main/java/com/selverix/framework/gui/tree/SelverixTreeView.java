package com.selverix.framework.gui.tree;

import com.selverix.framework.gui.AbstractSelverixComponent;
import com.selverix.framework.gui.action.ActionMediator;
import com.selverix.framework.gui.tree.nodes.BaseSelverixNode;

import com.selverix.framework.gui.util.IconFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A view holding one tree. Selections go to the action mediator; a popup trigger on the tree calls
 * showPopup, which shows the menu the subclass builds in createPopup.
 */
public abstract class SelverixTreeView extends AbstractSelverixComponent implements MouseListener
{
	protected JTree m_tree;

	protected JPopupMenu m_popup;

	/** Paths expanded when the last snapshot was taken. */
	private Vector m_expanded = new Vector();

	protected void init()
	{
		// The tree starts with an empty root.
		m_tree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode()));
		// Every selection change goes to the shared action mediator.
		m_tree.addTreeSelectionListener(ActionMediator.getDefault());
		m_tree.addMouseListener(this);
		m_tree.setCellRenderer(new NodeRenderer());

		setLayout(new BorderLayout());
		add(new JScrollPane(m_tree), BorderLayout.CENTER);
	}

	/**
	 * The selected tree nodes, null when nothing is selected.
	 */
	public DefaultMutableTreeNode[] getSelectedNodes()
	{
		TreePath[] paths = m_tree.getSelectionPaths();
		if (paths == null)
			return null;

		Vector nodes = new Vector();
		for (int x = 0; x < paths.length; x++)
		{
			Object o = paths[x].getLastPathComponent();
			// Only DefaultMutableTreeNode components are kept, so the array can be shorter than
			// the selection.
			if (o instanceof DefaultMutableTreeNode)
				nodes.add(o);
		}
		return (DefaultMutableTreeNode[]) nodes.toArray(new DefaultMutableTreeNode[nodes.size()]);
	}

	public Object getLastSelectedPathComponent()
	{
		return m_tree.getLastSelectedPathComponent();
	}

	public TreeModel getModel()
	{
		return m_tree.getModel();
	}

	/**
	 * The cast holds for the DefaultTreeModel init creates; another model set on the tree would
	 * throw ClassCastException.
	 */
	public void nodeChanged(TreeNode node)
	{
		((DefaultTreeModel) m_tree.getModel()).nodeChanged(node);
	}

	public void reload(DefaultMutableTreeNode node)
	{
		((DefaultTreeModel) m_tree.getModel()).reload(node);
	}

	/**
	 * Loads the node's children if it fills itself lazily, then expands it.
	 */
	public void expand(DefaultMutableTreeNode node)
	{
		// The reload must come first so the tree sees the new children before the path is
		// expanded.
		if (node instanceof BaseSelverixNode && ((BaseSelverixNode) node).loadChildren())
			reload(node);

		m_tree.expandPath(new TreePath(node.getPath()));
	}

	/**
	 * Collapses every row below the root.
	 */
	public void collapseAll()
	{
		// Rows go from the bottom up, because collapsing a row removes only rows below it and
		// leaves the indices still to visit unchanged; row 0 is left as is.
		for (int row = m_tree.getRowCount() - 1; row > 0; row--)
			m_tree.collapseRow(row);
	}

	/**
	 * Remembers which paths are expanded, so applySnapshot can expand them again after a reload.
	 */
	protected void snapshotTree()
	{
		m_expanded.clear();
		Object root = m_tree.getModel().getRoot();
		if (root == null)
			return;

		// Returns null when the root path is not expanded, hence the null check.
		Enumeration e = m_tree.getExpandedDescendants(new TreePath(root));
		while (e != null && e.hasMoreElements())
			m_expanded.add(e.nextElement());
	}

	protected void applySnapshot()
	{
		// expandPath also makes the path viewable, so parents open with their children.
		for (int x = 0; x < m_expanded.size(); x++)
			m_tree.expandPath((TreePath) m_expanded.get(x));
	}

	/**
	 * Called for mouse presses and releases; shows the view's popup menu on a popup trigger.
	 */
	protected void showPopup(MouseEvent event)
	{
		// The popup trigger comes on the press on some platforms and on the release on others, so
		// both call here; the menu is rebuilt on each trigger.
		if (event.isPopupTrigger())
			createPopup();
		// A null m_popup means the view shows no menu.
		if (event.isPopupTrigger() && m_popup != null)
			m_popup.show(m_tree, event.getX(), event.getY());
	}

	/**
	 * Builds the view's popup menu into m_popup.
	 */
	protected abstract void createPopup();

	public void mousePressed(MouseEvent e)
	{
		showPopup(e);
	}

	public void mouseReleased(MouseEvent e)
	{
		showPopup(e);
	}

	/**
	 * Shows a node of the studio by its name and its own icon; other nodes as a tree shows them.
	 */
	protected static class NodeRenderer extends DefaultTreeCellRenderer
	{
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
			boolean expanded, boolean leaf, int row, boolean hasFocus)
		{
			// Sets the default text, icon and colours first; the node's name and icon then replace
			// them.
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			if (value instanceof BaseSelverixNode)
			{
				BaseSelverixNode node = (BaseSelverixNode) value;
				// A null name keeps the text super set.
				if (node.getName() != null)
					setText(node.getName());

				// A null or missing icon resource keeps the default icon.
				Image image = IconFactory.getDefault().loadImage(node.getIconResource());
				if (image != null)
					setIcon(new ImageIcon(image));
			}
			return this;
		}
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}
}
