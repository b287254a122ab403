package com.selverix.framework.gui.file;

import com.selverix.framework.gui.tree.nodes.BaseSelverixNode;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultTreeModel;

/**
 * Loads a node's children lazily on first expansion and reloads it in the model so the tree shows
 * them.
 */
public class TreeExpansionHandler implements TreeExpansionListener
{
	/**
	 * Read nowhere here; reload always runs on the calling thread.
	 */
	public static final boolean THREADED = false;

	/**
	 * treeExpanded
	 */
	public void treeExpanded(TreeExpansionEvent event)
	{
		JTree tree = (JTree) event.getSource(); 
		DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
		BaseSelverixNode node = (BaseSelverixNode) event.getPath().getLastPathComponent();
		
		if (node != null)
		{
			// Load the children if this is an expandable node
			// and it has not been previously expanded.
			if (node.loadChildren())
			{
				// Reload the parent node
				reload(model, node);
			}
		}		
	}
	
	private void reload(final DefaultTreeModel model, final BaseSelverixNode node)
	{
		model.reload(node);
	}

	/**
	 * treeCollapsed
	 */
	public void treeCollapsed(TreeExpansionEvent event)
	{
		// Do nothing
		return;
	}

}
