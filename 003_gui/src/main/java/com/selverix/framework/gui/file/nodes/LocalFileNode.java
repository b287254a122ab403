/*
 * Tree node over an IResourceObject from a mounted local filesystem. Expanding a folder adds its
 * children as new LocalFileNodes, folders before files, and registers this node as the folder's
 * change listener. Created and deleted resources are then forwarded to the shared ResourceTree. A
 * mount root shows its filesystem's display name, and other nodes show their file name.
 */
package com.selverix.framework.gui.file.nodes;

import com.selverix.framework.filesystem.IResourceChangeListener;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.filesystem.ResourceEvent;
import com.selverix.framework.gui.file.ResourceTree;

import java.util.Iterator;

public class LocalFileNode extends AbstractXfsNode implements IResourceChangeListener {
	public boolean loadChildren() {
		int children = getChildCount();
		if (children > 0) {
			return false;
		}
		
		removeAllChildren();
		IResourceObject resource = (IResourceObject)this.getUserObject();
		if (resource.isFolder()) {
			// Removing before adding keeps a single registration per node if the children are
			// loaded again.
			resource.removeResourceChangeListener(this);
			resource.addResourceChangeListener(this);
		}
		// Folders first, then files
		addChildren(resource.getChildren(), true);
		// getChildren is called a second time because the first pass uses up its Iterator.
		addChildren(resource.getChildren(), false);
		return true;
	}
	
	private void addChildren(Iterator children, boolean addDirectories) {
		while (children.hasNext()) {
			IResourceObject resource = (IResourceObject)children.next();
			// && binds tighter than ||, so the condition accepts folders on the directory pass and
			// files on the other pass.
			if (resource.isFolder() && addDirectories || !resource.isFolder() && !addDirectories) {
				LocalFileNode child = new LocalFileNode();
				child.setUserObject(resource);
				add(child);
			}
		}
	}
	
	public void setUserObject(Object userObject) {
		super.setUserObject(userObject);
		boolean isLeaf = true;
		// Used when there is no resource; such a node is treated as a leaf.
		String  name   = "Corrupted Mount Point";
		
		IResourceObject resource = (IResourceObject)getUserObject();
		if (resource != null) {
			String filename = resource.getFileSystem().getDisplayName();
			// isRootFS must already be set, as newNode does, for a mount root to be named after
			// its filesystem.
			if (isRootFS()) {
				name = filename;
			} else {
				name = resource.getNameExt();
			}
			isLeaf = !resource.isFolder();
		}
		this.setIsLeaf(isLeaf);
		this.setName(name);
	}
	
	public String getIconResource() {
		String result = null;
		
		if (this.isRootFS()) {
			result = "com/selverix/framework/gui/file/resources/fileMount.png";
		} else {
			if (!this.isLeaf()) {
				result = "com/selverix/framework/gui/file/resources/packageFolder.png";
			} else {
				IResourceObject resource = (IResourceObject)getUserObject();
				String name = resource.getNameExt();
				// The text after the last dot is the extension: "notes.txt" gives "txt", and a
				// name with no dot gives the whole name, since lastIndexOf returns -1.
				String ext  = name.substring(name.lastIndexOf(".")+1,name.length());
				result = findIcon(ext);
				if (result == null) {
					result = "com/selverix/framework/gui/file/resources/fileMount.png";
				}
			}
		}
		
		return result;
	}
	
	
	public String toString() {
		if (this.getUserObject() != null) {
			IResourceObject resource = (IResourceObject)this.getUserObject();
			return resource.getPath();
		}
		return super.toString();
	}
	
	public void resourceAttributeChanged(ResourceEvent event) {
	}
	
	public void resourceChanged(ResourceEvent event) {
	}
	
	public void resourceCreated(ResourceEvent event) {
		IResourceObject resource = event.getSource();
		ResourceTree.getDefault().addResource(resource);
	}
	
	public void resourceDeleted(ResourceEvent event) {
		IResourceObject resource = event.getSource();
		ResourceTree.getDefault().removeResource(resource);
	}
	
	public void resourceFolderCreated(ResourceEvent event) {
		IResourceObject resource = event.getSource();
		ResourceTree.getDefault().addResource(resource);
	}
	
	public void resourceRenamed(ResourceEvent event) {
		event.getSource();
	}
}
