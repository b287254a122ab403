/*
 * Makes a JTree a drag source for move gestures. The selected node's user object becomes a
 * ParmHandler transferable, loaded from its file for resource nodes; other nodes are dragged as
 * their text. Cursors follow the current drop action during the drag. dragGestureRecognized stores
 * the dragged node and its parent in fields, and dragDropEnd reads them after a successful move to
 * refresh and re-expand that part of the tree.
 */
package com.selverix.framework.gui.dnd;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.gui.environment.EnvironmentManager;
import com.selverix.framework.system.parm.ComponentDefParm;
import com.selverix.framework.util.parmobject.ParmObjectReader;

import java.awt.Point;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class TreeTransferHandler implements DragGestureListener, DragSourceListener {

	private JTree m_tree;
	private DragSource m_dragSource;
	private static JLabel m_dragLabel;
	private static JLayeredPane m_dragPane;
	
	private boolean m_drawImage = true;

	private DefaultMutableTreeNode m_dragNodeParent;
	private DefaultMutableTreeNode m_dragNode;
	
	public TreeTransferHandler(JTree tree) {
		
		m_tree = tree;
		m_dragSource = new DragSource();
		// Registering this object sends drag gestures on the tree to dragGestureRecognized, with
		// move as the only offered action.
		m_dragSource.createDefaultDragGestureRecognizer(m_tree, DnDConstants.ACTION_MOVE, this);
		
	}
	
	public void dragDropEnd(DragSourceDropEvent dsde) {

		// The layered pane is static and shared; repainting the label's old bounds after removing
		// it clears what it drew.
		if (m_drawImage && m_dragPane != null) {
			
			m_dragPane.remove(m_dragLabel);
			m_dragPane.repaint(m_dragLabel.getBounds());
			
		}
		
		if (dsde.getDropSuccess()) {
			
			if (dsde.getDropAction() == DnDConstants.ACTION_MOVE) {
				
				// A null parent means the root was dragged, and nothing is refreshed.
				// nodeStructureChanged makes the view rebuild the parent's subtree, which can
				// collapse it, so the parent and the node are expanded again.
				if (m_dragNodeParent != null) {
					
					((DefaultTreeModel) m_tree.getModel()).nodeStructureChanged(m_dragNodeParent);
					m_tree.expandPath(new TreePath(m_dragNodeParent.getPath()));
					m_tree.expandPath(new TreePath(m_dragNode.getPath()));
					
				}
				
			}
			
		}
		
	}

	public void dragEnter(DragSourceDragEvent dsde) {

		// Copy shows the copy cursor, move the move cursor, and any other action the no-drop
		// cursor; dragOver and dropActionChanged use the same mapping, so the cursor stays right
		// as the pointer moves or modifier keys change.
		int action = dsde.getDropAction();
		
		if (action == DnDConstants.ACTION_COPY) {
			
			dsde.getDragSourceContext().setCursor(DragSource.DefaultCopyDrop);
			
		} else if (action == DnDConstants.ACTION_MOVE) {
			
			dsde.getDragSourceContext().setCursor(DragSource.DefaultMoveDrop);
			
		} else {
			
			dsde.getDragSourceContext().setCursor(DragSource.DefaultMoveNoDrop);
			
		}
		
	}

	public void dragExit(DragSourceEvent dse) {
		
		// Leaving a drop target always shows the no-drop cursor.
		dse.getDragSourceContext().setCursor(DragSource.DefaultMoveNoDrop);
		
	}

	public void dragGestureRecognized(DragGestureEvent dge) {
		
		// Only the lead selection path is used; with nothing selected the gesture is ignored and
		// no drag starts.
		TreePath path = m_tree.getSelectionPath();
		
		if (path != null) {
			
			m_dragNode = (DefaultMutableTreeNode) path.getLastPathComponent();

			Vector expandedStates = new Vector();
			Enumeration enumeration = m_dragNode.depthFirstEnumeration();
			
			while (enumeration.hasMoreElements()) {
				
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) enumeration.nextElement();
				TreePath nodePath = new TreePath(node.getPath());
				expandedStates.add(new Boolean(m_tree.isExpanded(nodePath)));
				
			}
			
			// Kept in a field so dragDropEnd can refresh this parent after a move.
			m_dragNodeParent = (DefaultMutableTreeNode) m_dragNode.getParent();
			
			BufferedImage image = null;
			ParmObjectTransferable transferable = null;
		
			if (m_dragNode.getUserObject() instanceof ParmHandler) {

				ParmHandler nodeObject = (ParmHandler) m_dragNode.getUserObject();
				
				if (nodeObject != null) {
					
					transferable = new ParmObjectTransferable(nodeObject);
					
				}
				
			} else if (m_dragNode.getUserObject() instanceof IResourceObject) {
				
				IResourceObject nodeObject = (IResourceObject) m_dragNode.getUserObject();
				String nameExt = nodeObject.getNameExt();
				// Takes the text after the last dot, e.g. "order.parm" has lastIndexOf 5 and
				// substring from 6, giving "parm"; with no dot lastIndexOf is -1, so the whole
				// name is used.
				String ext = nameExt.substring(nameExt.lastIndexOf(".") + 1, nameExt.length());
				File file = new File(nodeObject.getFileSystem().getSystemName() + File.separator + nodeObject.getPath());
				ParmHandler parmObject = null;
				
				ComponentDefParm compDef = null;
				ComponentDefParm[] compDefs = EnvironmentManager.getDefault().getEnvironmentImpl().getAllComponentDefs();
				
				// The first component definition whose extension matches, ignoring case, picks the
				// parm class; with no match no transferable is made.
				for (int x = 0; x < compDefs.length; x++) {

					if (compDefs[x].getExtension().equalsIgnoreCase(ext)) {
					
						compDef = compDefs[x];
						break;
						
					}
					
				}
								
				if (compDef != null) {
					
					String clsname = compDef.getClassParm();
					
					try {
						
						// Loads the class by name, creates it through its no-argument constructor
						// and fills it from the resource file; any failure is printed and
						// parmObject keeps what it held, null if creation failed.
						Class cls = Class.forName(clsname);
						parmObject = (ParmHandler) cls.newInstance();
						ParmObjectReader.importParmObject(file, parmObject, null);
						
					} catch (Exception ex) {
						
						ex.printStackTrace();
						
					}

					transferable = new ParmObjectTransferable(parmObject);
					
				}
				
			}
			
			String value = m_dragNode.toString();
			
			// Nodes with no transferable are dragged as their toString text in a StringSelection.
			if (transferable == null) {
			
				StringSelection text = new StringSelection(value);

				m_dragSource.startDrag(dge, DragSource.DefaultMoveNoDrop, image, new Point(0,0), text, this);  

			} else {
				
				m_dragSource.startDrag(dge, DragSource.DefaultMoveNoDrop, transferable, this);
				
			}
			
		}
		
	}

	public void dragOver(DragSourceDragEvent dsde) {
		
		int action = dsde.getDropAction();
		
		if (action == DnDConstants.ACTION_COPY) {
			
			dsde.getDragSourceContext().setCursor(DragSource.DefaultCopyDrop);
			
		} else if (action == DnDConstants.ACTION_MOVE) {
			
			dsde.getDragSourceContext().setCursor(DragSource.DefaultMoveDrop);
			
		} else {
			
			dsde.getDragSourceContext().setCursor(DragSource.DefaultMoveNoDrop);
			
		}
		
	}

	public void dropActionChanged(DragSourceDragEvent dsde) {
		
		int action = dsde.getDropAction();
		
		if (action == DnDConstants.ACTION_COPY) {
			
			dsde.getDragSourceContext().setCursor(DragSource.DefaultCopyDrop);
			
		} else if (action == DnDConstants.ACTION_MOVE) {
			
			dsde.getDragSourceContext().setCursor(DragSource.DefaultMoveDrop);
			
		} else {
			
			dsde.getDragSourceContext().setCursor(DragSource.DefaultMoveNoDrop);
			
		}
		
	}

}
