package com.selverix.framework.gui.toolkit;

import com.selverix.framework.gui.action.AbstractSelverixAction;
import com.selverix.framework.gui.dnd.TreeTransferHandler;
import com.selverix.framework.gui.environment.EnvironmentManager;
import com.selverix.framework.gui.laf.SelverixMenuBar;
import com.selverix.framework.gui.tree.SelverixTreeView;
import com.selverix.framework.gui.util.IconFactory;
import com.selverix.framework.system.parm.ComponentDefParm;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

/**
 * The tree-view to use for displaying components.  Different views can be
 * selected to organize the results.
 */
public class ComponentTree extends SelverixTreeView implements ActionListener
{
	/** the order separator to use when determining tabs. */
	public static final String SEPARATOR = "/";

	/** Order in which the tab paths are used as they are. */
	public static final String ORDER_BY_COMPONENT = "component order";
	/** Order in which the first two levels of the tab paths are swapped. */
	public static final String ORDER_BY_PRODUCT = "product order";

	/** Used to bring up a new view based on a specific ordering. */
	private OrderByComponentsAction m_orderByComponentsAction;
	/** Used to bring up a new view based on a specific ordering. */
	private OrderByProductsAction m_orderByProductsAction;

	/** The order in which this tree is generated. */
	protected String m_order;

	/** The root node of this tree from which all other node hang off. */
	protected DefaultMutableTreeNode m_root;

	/** The node holding components that have no tab path. */
	protected DefaultMutableTreeNode m_otherNode;

	/** Additional initialization required by the superclass. */
	protected void init()
	{
		super.init();

		// The handler is constructed only for its effect on m_tree; the reference is not kept.
		new TreeTransferHandler(m_tree);

		m_tree.setCellRenderer(new ComponentDefRenderer());

		m_orderByComponentsAction = new OrderByComponentsAction();
		m_orderByProductsAction = new OrderByProductsAction();

		// The first build always runs because m_order is still null.
		buildTree(ORDER_BY_COMPONENT);
	}

	/**
	 * Builds a tree based on the specified grouping type.  This method decides
	 * what type of grouping is requested.
	 *
	 * @param order the grouping strategy to use to build this tree
	 * @see #ORDER_BY_PRODUCT
	 * @see #ORDER_BY_COMPONENT
	 */
	protected void buildTree(String order)
	{
		// check to see if the view is already correct
		if(m_order == order)
		{
			return;
		}

		DefaultTreeModel model = (DefaultTreeModel) getModel();
		// Any value other than ORDER_BY_COMPONENT is titled as the products view.
		String rootName = (order == ORDER_BY_COMPONENT) ? "All Components" : "All Products";

		// create the root node
		m_root = new DefaultMutableTreeNode(rootName);
		// Setting a new root discards the old tree, so every path is rebuilt from scratch.
		model.setRoot(m_root);

		// fill out the tree
		ComponentDefParm[] parms = EnvironmentManager.getDefault().getEnvironmentImpl().getAllComponentDefs();

		for(int x = 0; x < parms.length; x++)
		{
			String tab = parms[x].getTabName();
			String name = parms[x].getName();

			buildPath(parms[x], tab, name, order);
		}
		// reload the tree with the new data provided
		reload(m_root);
		// The order is recorded only after the rebuild, so a failed load leaves it unchanged and
		// the next request tries again.
		m_order = order;
	}

	/**
	 * Populate the tree with the appropriate node data from the
	 * specified path.
	 *
	 * @param parm the component that will be attached to the final node
	 * @param path the path of the tree to create
	 * @param name the name of the node to show when displayed
	 * @param order the requested grouping technique
	 */
	protected void buildPath(Object parm, String path, String name, String order)
	{
		// A null tab path stays null and the component is placed under the Other node.
		String newPath = (path != null) ? reorder(path, order) : path;

		// components without a path go under the "Other" node
		if(newPath == null)
		{
			// The Other node is created once per build; actionPerformed clears it before
			// rebuilding so it is attached to the new root.
			if (m_otherNode == null)
			{
				m_otherNode = new DefaultMutableTreeNode("Other");
				m_root.add(m_otherNode);
			}

			DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(name);

			newNode.setUserObject(parm);
			m_otherNode.add(newNode);
			return;
		}

		// Empty segments are skipped by the tokenizer, so "A//B/" gives the same nodes as "A/B".
		StringTokenizer tok = new StringTokenizer(newPath, SEPARATOR);

		DefaultMutableTreeNode m_lastNode = m_root;

		// create missing paths
		while (tok.hasMoreElements())
		{
			String element = (String) tok.nextElement();
			DefaultMutableTreeNode child = null;

			int count = m_lastNode.getChildCount();

			for (int x = 0; x < count; x++)
			{
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) m_lastNode.getChildAt(x);

				// Nodes are matched by display text, so two segments with the same name share one
				// node.
				if (node.toString().equals(element))
				{
					child = node;
					break;
				}
			}

			if (child == null)
			{
				child = new DefaultMutableTreeNode(element);
				m_lastNode.add(child);
			}
			m_lastNode = child;
		}

		DefaultMutableTreeNode compNode = new DefaultMutableTreeNode(name);

		// With a null parm the node keeps its name as the user object.
		if(parm != null)
		{
			compNode.setUserObject(parm);
		}

		m_lastNode.add(compNode);
	}

	/**
	 * Reorders the path based on the current structure and the order
	 * applied to it.
	 *
	 * @param path the current path to reorder.
	 * @param order the order to apply to the path specified
	 * @return a new reordered path
	 */
	private String reorder(String path, String order)
	{
		String newPath = path;

		boolean firstElement = true;
		String first = null;

		// With product order "Comp/Prod/Sub" becomes "Prod/Comp/Sub/"; a one-level path becomes
		// the empty string and its components go straight under the root.
		if(order == ORDER_BY_PRODUCT)
		{
			StringBuffer buffer = new StringBuffer();
			StringTokenizer tok = new StringTokenizer(path, SEPARATOR);

			// iterate over all and put the 2d level to the front
			while(tok.hasMoreElements())
			{
				String element = (String) tok.nextElement();

				// grab the first element and save it for later
				if(firstElement)
				{
					first = element;
					firstElement = false;
					continue;
				}

				// add the 2nd level to the buffer
				if(buffer.length() == 0)
				{
					buffer.append(element).append(SEPARATOR);
					buffer.append(first).append(SEPARATOR);
				}
				else
				{
					buffer.append(element).append(SEPARATOR);
				}
			}

			newPath = buffer.toString();
		}

		return newPath;
	}

	/**
	 * Creates a popup menu for the tab view in the working space
	 * for the user to work from.
	 */
	protected void createPopup()
	{
		// The popup is built once; later calls keep the existing menu and its radio selection.
		if(m_popup != null) return;

		ButtonGroup group = new ButtonGroup();

		m_popup = new JPopupMenu();

		JMenu menu = SelverixMenuBar.newMenu("Order");
		JMenuItem byComponent = menu.add(SelverixMenuBar.newRadioButtonMenuItem(m_orderByComponentsAction));
		JMenuItem byProduct = menu.add(SelverixMenuBar.newRadioButtonMenuItem(m_orderByProductsAction));

		group.add(byComponent);
		group.add(byProduct);
		// Component order is marked because init builds the tree in that order.
		byComponent.setSelected(true);

		m_popup.add(menu);
	}

	/**
	 * Event handler used when the order is changed.
	 *
	 * @param e the event object
	 */
	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();
		// Other must be cleared before buildTree, which adds it to the new root only when it is
		// null.
		m_otherNode = null;

		buildTree(command);
	}

	/**
	 * Action to bring up the components in component order.
	 */
	private class OrderByComponentsAction extends AbstractSelverixAction
	{
		/**
		 * Initialize this action with presentation information.
		 */
		protected void init()
		{
			setName("by Components");
		}

		/**
		 * Change the ordering of the tree to component order.
		 *
		 * @param e the event object
		 */
		public void actionPerformed(ActionEvent e)
		{
			// The event is forwarded with the order constant as its command, which buildTree
			// compares by reference.
			ActionEvent newEvent = new ActionEvent(e.getSource(), e.getID(), ORDER_BY_COMPONENT);
			ComponentTree.this.actionPerformed(newEvent);
		}
	}

	/**
	 * Action to bring up the components in product order.
	 */
	private class OrderByProductsAction extends AbstractSelverixAction
	{
		/**
		 * Initialize this action with presentation information.
		 */
		protected void init()
		{
			setName("by Products");
		}

		/**
		 * Change the ordering of the tree to product order.
		 *
		 * @param e the event object
		 */
		public void actionPerformed(ActionEvent e)
		{
			ActionEvent newEvent = new ActionEvent(e.getSource(), e.getID(), ORDER_BY_PRODUCT);
			ComponentTree.this.actionPerformed(newEvent);
		}
	}

	/**
	 * Override the tree cell rendering to use custom images for each
	 * node in the tree.
	 */
	class ComponentDefRenderer extends DefaultTreeCellRenderer
	{
		/** Holds a mapping of icon resources and the loaded icon that represents it. */
		private Map m_iconMap;

		/** Default constructor */
		public ComponentDefRenderer()
		{
			m_iconMap = new HashMap();
		}

		/**
		 * Returns the component used to paint the node.
		 *
		 * @param tree the tree view that encapsultes the tree
		 * @param value the value of the tree model for this node
		 * @param sel true if the path specified by this node has been selected
		 * @param expanded true if the path is expanded.
		 * @param leaf true if this node represents a leaf node
		 * @param row the row on which this value exists
		 * @param hasFocus true if the path contains focus within the tree
		 */
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
		{
			Component c = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			Object o = node.getUserObject();

			if(o instanceof ComponentDefParm)
			{
				ComponentDefParm parm = (ComponentDefParm) o;

				String iconResource = parm.getIcon();
				// Icons are cached by resource name, so each resource is loaded once for this
				// renderer.
				Icon icon = (Icon) m_iconMap.get(iconResource);

				// load the correct image if it has not been created already
				if(icon == null)
				{
					// A null resource name is also used as a cache key.
					Image image = IconFactory.getDefault().loadImage(iconResource);

					icon = new ImageIcon(image);
					m_iconMap.put(iconResource, icon);
				}

				JLabel label = (JLabel) c;

				// The label shows the component's own name rather than the node text.
				label.setText(parm.getName());
				label.setIcon(icon);
			}

			return c;
		}
	}

}
