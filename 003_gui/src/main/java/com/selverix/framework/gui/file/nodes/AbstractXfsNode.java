/*
 * Base class for resource-tree nodes; it carries display flags (root filesystem, leaf, modified,
 * alias) and builds mount roots from a FileSystemParm. newNode picks the node class from the parm
 * type and attaches a filesystem root, an archive file or database settings. It keeps the parm as
 * the node's handler so the mount and unmount actions can reach it. findIcon maps a file extension
 * to an icon by searching component definitions and then editor descriptors, caching each match in
 * a static map.
 */
package com.selverix.framework.gui.file.nodes;

import com.selverix.d2e.parm.ParmException;
import com.selverix.framework.environment.parm.FileSystemParm;
import com.selverix.framework.environment.parm.TypeEnum;
import com.selverix.framework.filesystem.AbstractFileSystemFactory;
import com.selverix.framework.filesystem.IFileSystem;
import com.selverix.framework.gui.editor.AbstractEditorDescriptor;
import com.selverix.framework.gui.editor.EditorManager;
import com.selverix.framework.gui.environment.EnvironmentManager;
import com.selverix.framework.gui.file.ResourceTree;
import com.selverix.framework.gui.tree.nodes.BaseSelverixNode;
import com.selverix.framework.gui.tree.nodes.ISelverixNode;
import com.selverix.framework.system.parm.ComponentDefParm;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractXfsNode extends BaseSelverixNode implements ISelverixNode {
	/**
	 * Static, so one value applies to all nodes at once.
	 */
	private static boolean      m_isFlattened = false;
	/**
	 * Extension-to-icon cache shared by every instance; only matches are stored, so an unknown
	 * extension is searched for again on each call.
	 */
	private static Map          m_iconMap     = new HashMap();
	private        boolean      m_showAlias;
	private        boolean      m_isRootFS;
	private        boolean      m_isLeaf;
	private        boolean      m_isModified;
	
	public static void setFlattened(boolean flatten) {
		m_isFlattened = flatten;
	}
	
	public static boolean isFlattened() {
		return m_isFlattened;
	}
	
	public void setIsRootFS(boolean isRootFS) {
		m_isRootFS = isRootFS;
	}
	
	public boolean isRootFS() {
		return m_isRootFS;
	}
	
	public abstract String getIconResource();
	
	public void setShowAlias(boolean showAlias) {
		this.m_showAlias = showAlias;
	}
	
	public boolean getShowAlias() {
		return m_showAlias;
	}
	
	public void setIsLeaf(boolean isLeaf) {
		m_isLeaf = isLeaf;
	}
	
	public boolean isLeaf() {
		return m_isLeaf;
	}

	/**
	 * Stores the flag first and then tells the shared ResourceTree, so the redrawn node already
	 * sees the new value.
	 */
	public void setIsModified(boolean modified) {
		m_isModified = modified;
		ResourceTree.getDefault().nodeChanged(this);
	}

	public boolean isModified() {
		return m_isModified;
	}
	
	public String toString() {
		return "AbstractXsfNode";
	}
	
	/**
	 * Returns null when neither source knows the extension, and callers supply their own default.
	 * Keys are cached exactly as passed, so "TXT" and "txt" get separate entries even though
	 * matching ignores case.
	 */
	protected String findIcon(String ext) {
		String result = (String)m_iconMap.get(ext);
		
		if (result == null) {
			ComponentDefParm[] parms = EnvironmentManager.getDefault().getEnvironmentImpl().getAllComponentDefs();
			for (int x=0; x<parms.length; x++) {
				if (ext.equalsIgnoreCase(parms[x].getExtension())) {
					result = parms[x].getIcon();
					m_iconMap.put(ext, result);
					break;
				}
			}
		}
				
		// Reached only when no component definition matched the extension.
		if (result == null) {
			AbstractEditorDescriptor[] descriptors = EditorManager.getDefault().getEditorDescriptors();
			for (int x=0; x<descriptors.length; x++) {
				String[] exts = descriptors[x].getExtensions();
				for (int y=0; y<exts.length; y++) {
					if (ext.equalsIgnoreCase(exts[y])) {
						result = descriptors[x].getIcon();
						m_iconMap.put(ext, result);
						break;
					}
				}
			}

		}
		
		return result;
	}

	/**
	 * Builds a mount root for the parm's type; a type not handled below yields null.
	 */
	public static AbstractXfsNode newNode(FileSystemParm parmHandler, String mountPoint) {
		AbstractXfsNode result = null;
		TypeEnum        type   = parmHandler.getType();
		
		AbstractFileSystemFactory factory = AbstractFileSystemFactory.getFactory();
		factory.newRepository();
		if (type == TypeEnum.LOCALDRIVE) {
			result = new LocalFileNode();
			// Must come before setUserObject: LocalFileNode names a root after its filesystem's
			// display name and any other node after its resource name.
			result.setIsRootFS(true);
			// The parm's mount point is replaced by the filesystem's system name, so the saved
			// environment stores that name rather than the raw mountPoint; a ParmException is only
			// printed and the node is still built.
			IFileSystem filesystem = factory.newFileSystem(mountPoint,TypeEnum.LOCALDRIVE);
			try {
				parmHandler.setMountPoint(filesystem.getSystemName());
			} catch (ParmException pe) {
				pe.printStackTrace();
			}
			result.setUserObject(filesystem.getRoot());
			result.setParmHandler(parmHandler);
		} else if (type == TypeEnum.ARCHIVE) {
			result = new ArchiveNode();
			result.setIsRootFS(true);
			IFileSystem filesystem = factory.newFileSystem(mountPoint,TypeEnum.ARCHIVE);
			try {
				parmHandler.setMountPoint(filesystem.getSystemName());
			} catch (ParmException pe) {
				pe.printStackTrace();
			}
			// an archive node's root holds the archive file, which names it and lists its entries
			result.setUserObject(new File(mountPoint));
			result.setParmHandler(parmHandler);
		} else if (type == TypeEnum.DATABASE) {
			DatabaseXfsNode database = new DatabaseXfsNode();
			result = database;
			result.setIsRootFS(true);
			// Database nodes get no filesystem; the mount point is the URL and the display name.
			result.setName(mountPoint);
			database.setUrl(mountPoint);
			database.setDriver(parmHandler.getDriver());
			database.setUser(parmHandler.getUser());
			database.setPassword(parmHandler.getPassword());
			result.setParmHandler(parmHandler);
		} else if (type == TypeEnum.VCS) {
			throw new UnsupportedOperationException("Must implement VCS system.");
		}
		
		return result;
	}
}
