package com.selverix.framework.gui.toolkit;

import com.selverix.framework.gui.util.IconFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

/**
 * A list of items grouped under headings, shown as a one-level tree. Items keep a user object.
 */
public class TreeList extends JPanel
{
	private DefaultMutableTreeNode m_root = new DefaultMutableTreeNode();

	private DefaultTreeModel m_model = new DefaultTreeModel(m_root);

	private JTree m_tree = new JTree(m_model);

	/**
	 * A heading or item: its name, description (the tool tip) and icon.
	 */
	public static class Entry
	{
		private String m_name;
		private String m_description;
		private String m_icon;
		private Object m_userObject;

		Entry(String name, String description, String icon, Object userObject)
		{
			m_name = name;
			m_description = description;
			m_icon = icon;
			m_userObject = userObject;
		}

		public String getName()
		{
			return m_name;
		}

		public String getDescription()
		{
			return m_description;
		}

		public Object getUserObject()
		{
			return m_userObject;
		}

		public String toString()
		{
			return m_name;
		}
	}

	public TreeList()
	{
		super(new BorderLayout());
		// The root holds no Entry and stays hidden, so headings show as the top rows and root
		// handles let them open.
		m_tree.setRootVisible(false);
		m_tree.setShowsRootHandles(true);
		m_tree.setCellRenderer(new DefaultTreeCellRenderer() {
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
				boolean expanded, boolean leaf, int row, boolean hasFocus)
			{
				JLabel label = (JLabel) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
				Object o = ((DefaultMutableTreeNode) value).getUserObject();
				// Headings and items always hold an Entry; any other node keeps the default text
				// and icon.
				if (o instanceof Entry)
				{
					Entry entry = (Entry) o;
					label.setToolTipText(entry.m_description);
					// loadImage returns null for a null icon or a missing resource, and then the
					// default leaf or folder icon stays.
					Image image = IconFactory.getDefault().loadImage(entry.m_icon);
					if (image != null)
						label.setIcon(new ImageIcon(image));
				}
				return label;
			}
		});
		// A JTree shows no tool tips until it is registered with the ToolTipManager.
		javax.swing.ToolTipManager.sharedInstance().registerComponent(m_tree);
		add(new JScrollPane(m_tree), BorderLayout.CENTER);
	}

	public void addHeading(String name, String description, String icon)
	{
		m_root.add(new DefaultMutableTreeNode(new Entry(name, description, icon, null)));
		// Tells the tree the structure changed from the root, so the new row appears.
		m_model.reload();
	}

	/**
	 * Adds an item under the heading of that name; an unknown heading is added first.
	 */
	public void addItem(String heading, String name, String description, String icon, Object userObject)
	{
		DefaultMutableTreeNode parent = findHeading(heading);
		if (parent == null)
		{
			// A heading made here has an empty description and no icon; the second lookup finds it
			// by its name.
			addHeading(heading, "", null);
			parent = findHeading(heading);
		}
		parent.add(new DefaultMutableTreeNode(new Entry(name, description, icon, userObject)));
		m_model.reload();
	}

	/**
	 * The first heading whose name equals the given one; null when there is none.
	 */
	private DefaultMutableTreeNode findHeading(String heading)
	{
		for (int x = 0; x < m_root.getChildCount(); x++)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) m_root.getChildAt(x);
			// Every child of the root comes from addHeading, so the cast to Entry holds.
			if (((Entry) node.getUserObject()).getName().equals(heading))
				return node;
		}
		return null;
	}

	public void clear()
	{
		m_root.removeAllChildren();
		m_model.reload();
	}
}
