/*
 * Shows the mounted filesystems as a single shared tree. Each mount is a child of one RootXsfNode,
 * and children are loaded when a node is expanded. Adding or removing a mount takes a snapshot of
 * the tree, reloads the model and applies the snapshot again. addResource walks a resource's
 * parent chain from the filesystem root downward and creates any folder node that is missing. The
 * right-click popup is rebuilt from the current selection each time it opens, and a double-click
 * on a file runs the popup's first item. The flatten and link-with-editor flags are only stored
 * here, and synchWithEditor reads the link flag.
 */
package com.selverix.framework.gui.file;

import com.selverix.framework.filesystem.IFileSystem;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.gui.action.NewAction;
import com.selverix.framework.gui.action.OpenAction;
import com.selverix.framework.gui.dialog.MessageDialog;
import com.selverix.framework.gui.dnd.TreeTransferHandler;
import com.selverix.framework.gui.editor.AbstractSelverixEditor;
import com.selverix.framework.gui.editor.EditorManager;
import com.selverix.framework.gui.file.actions.FindAction;
import com.selverix.framework.gui.file.actions.MountArchiveAction;
import com.selverix.framework.gui.file.actions.MountDatabaseAction;
import com.selverix.framework.gui.file.actions.MountLocalAction;
import com.selverix.framework.gui.file.actions.MountVcsAction;
import com.selverix.framework.gui.file.actions.RefreshAction;
import com.selverix.framework.gui.file.actions.UnmountAction;
import com.selverix.framework.gui.file.nodes.AbstractXfsNode;
import com.selverix.framework.gui.file.nodes.LocalFileNode;
import com.selverix.framework.gui.file.nodes.RootXsfNode;
import com.selverix.framework.gui.laf.SelverixMenuBar;
import com.selverix.framework.gui.tree.SelverixTreeView;
import com.selverix.framework.gui.tree.nodes.ISelverixNode;
import com.selverix.framework.gui.util.IconFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ResourceTree extends SelverixTreeView
{
	// Instance Variables
	private static ResourceTree m_instance;
	private RootXsfNode m_rootNode;
	private JPanel m_panel;

	// Flag indicating whether the filesystem tree should be in a flat or nested state
	private boolean m_flattened = false;
	
	// Flag indicating whether the tree and editor (if applicable) should be synchronized
	private boolean m_synchWithEditor = false;
	
	/**
	 * getDefault
	 */
	public static ResourceTree getDefault()
	{
		// The first call creates the instance; every later call returns that same object.
		if (m_instance == null)
		{
			m_instance = new ResourceTree();
		}
		
		return m_instance;
	}
	
	/**
	 * Constructor
	 */
	protected ResourceTree()
	{
		init();
	}
	
	protected void init()
	{
		// The base setup runs first; every step below works on the inherited m_tree and adds
		// components to this view.
		super.init();
		
		m_panel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 2));
		this.add(m_panel, BorderLayout.NORTH);
		
		// The transfer handler is not kept in a field; only the tree is passed to it.
		new TreeTransferHandler(m_tree);
		
		// Add the Collapse All button
		Image image = IconFactory.getDefault().loadImage("com/selverix/framework/gui/file/resources/collapseAll.png");
		JButton button = new JButton(new ImageIcon(image));
		button.setToolTipText("Collapse All");
		button.setPreferredSize(new Dimension(20,20));
		m_panel.add(button);
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				collapseAll();
			}
		});
		
		// Add the Link with Editor button
		Image image2 = IconFactory.getDefault().loadImage("com/selverix/framework/gui/file/resources/link.png");
		JToggleButton button2 = new JToggleButton(new ImageIcon(image2));
		button2.setToolTipText("Link with Editor");
		button2.setPreferredSize(new Dimension(20,20));
		m_panel.add(button2);
		button2.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				JToggleButton button = (JToggleButton)e.getSource();
				// The toggle's selected state is copied into m_synchWithEditor, which gates
				// synchWithEditor.
				setSynchWithEditor(button.isSelected());
			}
		});
	
		// Create the Root Filesystem Node
		m_rootNode = new RootXsfNode();
		
		// Create the tree model
		DefaultTreeModel model = new DefaultTreeModel(m_rootNode);
		// The model's root is m_rootNode, so nodes passed to addXfsNode become top-level mounts.
		m_tree.setModel(model);

		// Add an Expansion Listener
		m_tree.addTreeExpansionListener(new TreeExpansionHandler());

		// Register the tooltip manager
		ToolTipManager.sharedInstance().registerComponent(m_tree);	
		
	}
	
	public void addTreeSelectionListener(TreeSelectionListener listener)
	{
		m_tree.addTreeSelectionListener(listener);
	}
	
	public void removeXfsNode(AbstractXfsNode node)
	{
		snapshotTree();
		DefaultTreeModel model = (DefaultTreeModel)m_tree.getModel();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)model.getRoot();
		// The node must be a direct child of the root; DefaultMutableTreeNode.remove throws
		// IllegalArgumentException otherwise.
		root.remove(node);
		// The whole model is reloaded because the root's child list changed; applySnapshot then
		// restores the captured tree state.
		model.reload();
		applySnapshot();
	}

	public void addXfsNode(AbstractXfsNode node)
	{
		// Take a snapshot of the tree before reloading
		snapshotTree();

		// Add the node to the root node and reload the tree		
		m_rootNode.add(node);
		DefaultTreeModel model = (DefaultTreeModel)m_tree.getModel();
		// The reload has to happen before getPathToRoot and selection, so the view knows about the
		// new node.
		model.reload();
		
		// Select the node
		TreeNode[] nodes = model.getPathToRoot(node);
		TreePath path = new TreePath(nodes);
		m_tree.setSelectionPath(path);
		
		// Apply the snapshot back to the tree
		applySnapshot();
	}
	
	public void addResource(IResourceObject resource)
	{
		// Get the filesystem
		IFileSystem filesystem = resource.getFileSystem();
		
		// Lazy-Load all children for the filesystem on the tree
		AbstractXfsNode fsNode = getFileSystemNode(filesystem.getRoot());
		
		// Load the parents
		Vector p = new Vector();	
		// Names are collected from the innermost parent outward; for a resource whose parents are
		// b and then a, p holds [b, a].
		IResourceObject parent = resource.getParent();
		while (parent != null)
		{
			p.add(parent.getName());
			parent = parent.getParent();
		}
		
		// Go through the nodes and get the one we need
		AbstractXfsNode lastNode = fsNode;
		// Walking p backwards descends from the top level, so in the example above a is visited
		// before b.
		for (int x=p.size()-1; x>=0; x--)
		{
			String childName = p.get(x).toString();
			
			// The current node's resource is the one asked to create a missing child folder.
			IResourceObject res = (IResourceObject)lastNode.getUserObject();
			
			// Does this child already exist on the tree?
			AbstractXfsNode child = findNode(lastNode, childName);
			// A missing level gets a new LocalFileNode whose user object is the result of
			// res.createFolder; if that call throws, the error is only printed.
			if (child == null)
			{
				// Add the new parent to the tree
				child = new LocalFileNode();
				
				try
				{
					child.setUserObject(res.createFolder(childName));
					
					lastNode.add(child);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}

			lastNode = child;
		}
			
		// Reload the filesystemnode
		reload(fsNode);

	}
	
	public AbstractXfsNode findNode(AbstractXfsNode parent, String child)
	{
		AbstractXfsNode result = null;
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)parent;
		// Expanding first makes sure lazily loaded children exist before they are searched.
		expand((AbstractXfsNode)node);
		
		int count = node.getChildCount();
		for (int x=0; x<count; x++)
		{
			AbstractXfsNode fsNode = (AbstractXfsNode)node.getChildAt(x);
			// Children are matched by exact toString equality; the first match wins, and null
			// means no child has that name.
			if (fsNode.toString().equals(child))
			{
				result = fsNode;
				break;
			}
		}
		
		return result;
	}
	
	public void removeResource(IResourceObject resource)
	{
		// Get the filesystem
		IFileSystem filesystem = resource.getFileSystem();
	}
	
	public AbstractXfsNode getFileSystemNode(IResourceObject resource)
	{
		AbstractXfsNode fsNode = null;
		// Expanding the root loads its mount children before they are scanned.
		expand(m_rootNode);
		
		for (int x=0; x<m_rootNode.getChildCount(); x++)
		{
			AbstractXfsNode node = (AbstractXfsNode)m_rootNode.getChildAt(x);
			// The mount is found by equals between its user object and the given resource; a null
			// result means no mount matched.
			if (node.getUserObject().equals(resource))
			{
				fsNode = node;
				break;
			}
		}
		
		return fsNode;
	}
	
	/**
	 * mousePressed
	 */
	public void mousePressed(MouseEvent e)
	{
		super.mousePressed(e);
		
		// Every press that reports a click count of 2 runs the default action, after the base
		// class has handled the press.
		if (e.getClickCount() == 2)
		{
			// Default Action
			performDefaultAction();
		}
	}

	private void performDefaultAction()
	{
		Object selectedObject = getLastSelectedPathComponent();
		AbstractXfsNode node = (AbstractXfsNode)selectedObject;
		// Only leaves have a default action. Because a leaf gets no New item, the first popup
		// entry is Open when an editor exists for the extension, and Find otherwise.
		if (node != null && node.isLeaf())
		{
			createPopup();
			// Find is always added, so index 0 always exists here.
			Component c = m_popup.getComponent(0);
			if (c instanceof JMenuItem)
			{
				JMenuItem miDefault = (JMenuItem)c;
				miDefault.doClick();
			}
		}
	}
	
	protected void createPopup()
	{
		// Create the Pop-up Menu
		if (m_popup == null)
		{
			m_popup = new JPopupMenu();
		}
		else
		{
			// One popup object is reused and emptied, so its items always reflect the current
			// selection.
			m_popup.removeAll();
		}
		
		Object selectedObject = getLastSelectedPathComponent();
		AbstractXfsNode node = (AbstractXfsNode)selectedObject;
		
		// With no selection the name is empty, there is no extension, and only the entries that
		// need no node are added.
		String nodeName = node == null ? "" : node.getName();
		String nodeExt = null;
		// The extension is the text after the last dot, so "flow.v2.xml" gives "xml"; a name with
		// no dot passes null to hasEditor.
		int lastDot = nodeName.lastIndexOf(".");
		if (lastDot >= 0)
		{
			nodeExt = nodeName.substring(lastDot + 1, nodeName.length());
		}
				
		// If this is a folder, then add the appropriate New objects based on the currently
		// selected filesystem.
		if (node != null && !node.isLeaf())
		{
			JMenuItem miNew = SelverixMenuBar.newMenuItem(NewAction.getDefault());
			m_popup.add(miNew);
		}
		
		if (EditorManager.getDefault().hasEditor(nodeExt))
		{
			JMenuItem miOpen = SelverixMenuBar.newMenuItem(OpenAction.getDefault());
			m_popup.add(miOpen);
		}

		JMenuItem miFind = SelverixMenuBar.newMenuItem(FindAction.getDefault());
		m_popup.add(miFind);
		
		// Create the mount sub-menu
		JMenu mnuMount = SelverixMenuBar.newMenu("Mount");
		Image mount = IconFactory.getDefault().loadImage("com/selverix/framework/gui/file/resources/mountfs.png");
		mnuMount.setIcon(new ImageIcon(mount));
		
		JMenuItem miUnmount = SelverixMenuBar.newMenuItem(UnmountAction.getDefault());
		JMenuItem miDir = SelverixMenuBar.newMenuItem(MountLocalAction.getDefault());
		JMenuItem miArchive = SelverixMenuBar.newMenuItem(MountArchiveAction.getDefault());
		JMenuItem miDatabase = SelverixMenuBar.newMenuItem(MountDatabaseAction.getDefault());
		JMenuItem miVcs = SelverixMenuBar.newMenuItem(MountVcsAction.getDefault());
		mnuMount.add(miDir);
		mnuMount.add(miArchive);
		mnuMount.add(miDatabase);
		mnuMount.add(miVcs);
		
		m_popup.add(mnuMount);
		// Unmount is added at the top level after the Mount submenu.
		m_popup.add(SelverixMenuBar.newMenuItem(UnmountAction.getDefault()));
		
		// Add Lock, Clone, Delete, Rename if this item is a file
		if (node != null && node.isLeaf())
		{
			JMenuItem miLock = SelverixMenuBar.newMenuItem("Lock");
			JMenuItem miClone = SelverixMenuBar.newMenuItem("Clone");
			JMenuItem miDelete = SelverixMenuBar.newMenuItem("Delete");
			JMenuItem miRename = SelverixMenuBar.newMenuItem("Rename");
			miDelete.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					// The delete works on the selection at click time, not on the node that was
					// selected when the popup was built.
					Object selected = getLastSelectedPathComponent();
					ISelverixNode node = (ISelverixNode)selected;
					IResourceObject resource = (IResourceObject)node.getUserObject();
					
					String msg = new StringBuffer().append("Confirm deletion of ").append(resource.getNameExt()).append(".").toString();
					// Nothing is deleted unless the dialog returns the yes option.
					String result2 = MessageDialog.showMessage("Delete", msg, new String[] {"OPTION_yes", "OPTION_no" }, 3);
					

					// Delete the resource if confirmed by the user
					if (result2 == "OPTION_yes")
					{
						try
						{
							// Close the open editor (if any) for this node without prompting
							AbstractSelverixEditor editor = EditorManager.getDefault().getOpenedEditor(node);
							if (editor != null)
							{
								EditorManager.getDefault().closeEditor(editor);
								editor.close();
							}
							
							// Delete the resource
							resource.delete();
						}
						catch(IOException ioe)
						{
							// A failed delete is only printed; this handler does not update the
							// tree.
							ioe.printStackTrace();
						}
					}
				}
			});

			m_popup.add(SelverixMenuBar.newSeparator());
			m_popup.add(miLock);
			m_popup.add(miClone);
			m_popup.add(miDelete);
			m_popup.add(miRename);
			m_popup.add(SelverixMenuBar.newSeparator());
		}
		
		// Add the Flatten & Refresh Options
		JMenuItem miFlatten = SelverixMenuBar.newMenuItem("Flatten Tree");
		miFlatten.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				if (getFlattened())
				{
					miFlatten.setText("Unflatten Tree");
				}
				else
				{
					miFlatten.setText("Flatten Tree");
				}
				// Only the flag is flipped here; this class does not rebuild the tree from it.
				setFlattened(!getFlattened());
			}
		});
		m_popup.add(miFlatten);
		
		JMenuItem miRefresh = SelverixMenuBar.newMenuItem(RefreshAction.getDefault());
		m_popup.add(miRefresh);
	}
	
	public void setFlattened(boolean flatten)
	{
		m_flattened = flatten;
	}
	
	public boolean getFlattened()
	{
		return m_flattened;
	}
	
	public void setSynchWithEditor(boolean synchWithEditor)
	{
		m_synchWithEditor = synchWithEditor;
	}
	
	public boolean getSynchWithEditor()
	{
		return m_synchWithEditor;
	}

	public void synchWithEditor(AbstractXfsNode node)
	{
		// Nothing happens unless the Link with Editor toggle is on; a null node is ignored.
		if (getSynchWithEditor())
		{
			if (node == null)
			{
				return;
			}
			setSelectedNode(node);
			
			// Scroll to it
			DefaultTreeModel model = (DefaultTreeModel)m_tree.getModel();
			TreeNode[] nodes = model.getPathToRoot(node);
			TreePath path = new TreePath(nodes);
			// JTree.scrollPathToVisible expands the ancestors of the path and scrolls the node
			// into view.
			m_tree.scrollPathToVisible(path);
		}
	}
	
	public void setSelectedNode(AbstractXfsNode node)
	{
		if(node == null)
		{
			return;
		}
		
		// Select the node
		DefaultTreeModel model = (DefaultTreeModel)m_tree.getModel();
		// The node must belong to this model's tree for getPathToRoot to give a path that can be
		// selected.
		TreeNode[] nodes = model.getPathToRoot(node);
		TreePath path = new TreePath(nodes);
		m_tree.setSelectionPath(path);	
	}
	
	/**
	 * Replace the reload() method so we can reselect any nodes which may have changed
	 */
	public void reload(DefaultMutableTreeNode node)
	{
		super.reload(node);
		
		// Select the last child of this node (if any)
		int lastChild = node.getChildCount() - 1;
		// After the reload, the last child is selected: a node with three children selects the one
		// at index 2, and a childless node leaves the selection as it was.
		if (lastChild >= 0)
		{
			AbstractXfsNode child = (AbstractXfsNode)node.getChildAt(lastChild);
			setSelectedNode(child);
		}
		
	}
	
	public boolean isFilesystemMounted()
	{
		boolean result = false;
		
		DefaultTreeModel model = (DefaultTreeModel)m_tree.getModel();
		AbstractXfsNode root = (AbstractXfsNode)model.getRoot();
		// Only direct children of the root are checked, and only a LocalFileNode counts as a
		// mount, so other mount types alone give false.
		int count = root.getChildCount();
		for (int x=0; x<count; x++)
		{
			AbstractXfsNode node = (AbstractXfsNode)root.getChildAt(x);
			if(node instanceof LocalFileNode)
			{
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	private void createScenario()
	{
		// Make sure we have a local filesystem to work with
		if (!isFilesystemMounted())
		{
			MessageDialog.showMessage(this, "No Filesystems", "There must be at least one filesystem mounted \nbefore a new Scenario can be added." , new String[] { "OPTION_ok" }, 1);
			return;
		}
		
		AbstractXfsNode node = (AbstractXfsNode)m_tree.getLastSelectedPathComponent();
		// A missing selection or a node without a user object ends the call quietly.
		if (node == null || node.getUserObject() == null)
		{
			return;
		}
		
		// Get the resource object
		Object o = node.getUserObject();
		// The selected node's user object must be a java.io.File; this cast runs outside the try,
		// so any other type throws to the caller.
		File file = (File)o;
		
		if (file.isDirectory())
		{
			String dir = file.getAbsolutePath();
			// The new file always has the same fixed name: for a directory /work the path is
			// /work/New Process Flow.xProcessFlow.
			File f = new File(new StringBuffer().append(dir).append(File.separator).append("New Process Flow.xProcessFlow").toString());
			
			try
			{
				f.createNewFile();
				
				LocalFileNode newNode = new LocalFileNode();
				newNode.setUserObject(f);
				node.add(newNode);
				
				DefaultTreeModel model = (DefaultTreeModel)m_tree.getModel();
				// The model reload is limited to the parent folder, and the new node is selected
				// before the open action runs with a null event.
				model.reload(node);
				setSelectedNode(newNode);
				
				// Open the new File node for editing
				OpenAction.getDefault().actionPerformed(null);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
	
	public void createFolder()
	{
		// Make sure we have a local filesystem to work with
		if (!isFilesystemMounted())
		{
			MessageDialog.showMessage(this, "No Filesystems", "There must be at least one filesystem mounted \nbefore a new folder can be added." , new String[] { "OPTION_ok" }, 1);
			return;
		}
	}
	
	public String getDescription()
	{
		// The description and the ID both return the title, so all three values are "Filesystems".
		return getTitle();
	}
	
	public String getID()
	{
		return getTitle();
	}
	
	public String getIconResource()
	{
		return "com/selverix/framework/gui/file/resources/folder_opened.png";
	}
	
	public String getTitle()
	{
		return "Filesystems";
	}
}
