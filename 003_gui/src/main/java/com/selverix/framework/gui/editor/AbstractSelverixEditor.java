/*
 * Base for docked editors. It keeps an unsaved-changes flag, adds " *" to the title while modified
 * and calls the subclass hook onSave when saving. The node the editor was opened for is held as
 * the NODE client property and must be an AbstractXfsNode, because each change of the flag is
 * copied onto that node.
 */
package com.selverix.framework.gui.editor;

import com.selverix.framework.filesystem.IResourceChangeListener;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.filesystem.ResourceEvent;
import com.selverix.framework.gui.AbstractSelverixComponent;
import com.selverix.framework.gui.action.AbstractSelverixAction;
import com.selverix.framework.gui.action.CloseAllEditorsAction;
import com.selverix.framework.gui.action.CloseOtherEditorsAction;
import com.selverix.framework.gui.action.SaveAction;
import com.selverix.framework.gui.error.ErrorManager;
import com.selverix.framework.gui.file.nodes.AbstractXfsNode;
import com.selverix.framework.gui.tree.nodes.ISelverixNode;

import java.io.File;

public abstract class AbstractSelverixEditor extends AbstractSelverixComponent implements ISavable, IResourceChangeListener {

	public static final String NODE = "node";
	
	private boolean m_modified = false;
	
	public AbstractSelverixEditor() {
		
	}
	
	/**
	 * Resource nodes get the file system display name joined with the resource path as
	 * description, and the name with extension as title; other user objects leave both unset.
	 */
	public AbstractSelverixEditor(ISelverixNode node) {
		
		putClientProperty(NODE, node);
		setIconResource(node.getIconResource());
		
		Object o = node.getUserObject();
		
		if (o instanceof IResourceObject) {
			
			IResourceObject resource = (IResourceObject) o;
			String path = resource.getFileSystem().getDisplayName() + File.separator + resource.getPath();
			setDescription(path);
			setTitle(resource.getNameExt());
			
		}
		
	}
	
	public void postInit() {
		
		
		
	}
	
	/**
	 * Acts only on the first change after creation or a save, so onModified fires once and the
	 * marker is added once, e.g. "a.txt" becomes "a.txt *".
	 */
	public final void notifyModified() {
		
		if (!isModified()) {
			
			onModified();
			
			String title = getTitle();
			title = title + " *";
			setTitle(title);
			
			setIsModified(true);
			
		}
		
	}
	
	public final void save() {
		
		// The title is reset before onSave runs, so it stays without the marker even if onSave
		// throws; in that case the flag stays true and the error goes to the error manager.
		if (isModified()) {
			
			String title = getUndecoratedTitle();
			setTitle(title);
			
			try {
			
				onSave();
				setIsModified(false);
			
			} catch (Exception ex) {
				
				ErrorManager.getDefault().handleError(ex, "An error occured while saving " + getTitle() + "." );
				
			}
			
		}
		
	}
	
	public String getUndecoratedTitle() {
		
		String title = getTitle();
		int space = title.indexOf(" ");
		// strips the " *" marker appended by notifyModified
		title = title.substring(0, title.length() - 2);
		
		return title;
		
	}
	
	public boolean canSave() {
		
		return isModified();
		
	}
	
	public boolean isModified() {
		
		return m_modified;
		
	}
	
	public void setIsModified(boolean isModified) {
		
		m_modified = isModified;
		
		AbstractXfsNode node = (AbstractXfsNode) getClientProperty(NODE);
		node.setIsModified(isModified);
		
	}
	
	protected void onModified() {
		
	}
	
	protected void onSave() throws Exception {
		
	}
	
	protected void onClose() {
		
	}
	
	/**
	 * Builds length + 5 slots: close-all, close-others, a null entry, the inherited actions from
	 * index 3, and save last; e.g. 2 inherited actions give 7 slots, with indices 3 and 4
	 * inherited, index 5 null and index 6 save.
	 */
	public AbstractSelverixAction[] getActions() {
		
		AbstractSelverixAction[] actions = super.getActions();
		int length = actions.length;
		
		AbstractSelverixAction[] newActions = new AbstractSelverixAction[length + 5];
		
		newActions[0] = CloseAllEditorsAction.getDefault();
		newActions[1] = CloseOtherEditorsAction.getDefault();
		newActions[2] = null;
		
		System.arraycopy(actions, 0, newActions, 3, length);
		
		newActions[newActions.length - 1] = SaveAction.getDefault();
		
		return newActions;
		
	}
	
	public void resourceAttributeChanged(ResourceEvent event) {

	}
	
	public void resourceChanged(ResourceEvent event) {
		
	}
	
	public void resourceCreated(ResourceEvent event) {
		
	}
	
	public void resourceDeleted(ResourceEvent event) {
		
	}
	
	public void resourceFolderCreated(ResourceEvent event) {
		
	}
	
	public void resourceRenamed(ResourceEvent event) {

	}
	
}
