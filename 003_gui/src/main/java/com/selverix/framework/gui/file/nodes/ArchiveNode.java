/*
 * Tree node for a zip archive and the entries inside it. The mount root holds the archive File;
 * loading it opens a ZipFile and adds one child per top-level entry. Each child holds its ZipEntry
 * and shares that ZipFile, and expanding a directory child rescans every entry and keeps those
 * directly beneath its path.
 */
package com.selverix.framework.gui.file.nodes;

import java.io.File;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ArchiveNode extends AbstractXfsNode {
	private        ZipFile      m_zipFile;
	
	/**
	 * Children load once: a node that already has children returns false untouched; otherwise it
	 * returns true even when nothing was added.
	 */
	public boolean loadChildren() {
		int childCount = getChildCount();
		if (childCount > 0) {
			return false;
		}
		
		removeAllChildren();
		Object userObject = getUserObject();
		if (userObject instanceof File) {
			loadChildren((File)userObject);
		} else if (userObject instanceof ZipEntry) {
			loadChildren((ZipEntry)userObject);
		}
		return true;
	}
	
	protected void loadChildren(ZipEntry zipEntry) {
		ZipFile  zipFile = this.getZipFile();
		Enumeration e     = zipFile.entries();
		while (e.hasMoreElements()) {
			ZipEntry entry = (ZipEntry)e.nextElement();
			String name = entry.getName();
			// Only entries whose path starts with the parent name are considered.
			if (name.startsWith(zipEntry.getName())) {
				name = name.substring(zipEntry.getName().length(), name.length());
			} else {
				continue;
			}
			// With the parent prefix cut off, no slash means a file directly inside, and a single
			// slash on a directory entry means a direct subfolder. Example with parent "a/":
			// "a/x.txt" gives a leaf, "a/b/" gives a folder, while "a/b/c/" and "a/b/c.txt" are
			// skipped.
			int index1 = name.indexOf("/");
			int index2 = name.lastIndexOf("/");
			// The parent's own entry leaves an empty remainder and is skipped.
			if (name.trim().length() != 0) {
				 if (!entry.equals(zipEntry.getName())) {
					 // Directories outside this entry are skipped
					 if (entry.isDirectory() && !entry.getName().startsWith(zipEntry.getName())) {
						 continue;
					 }
					 if (index1 == -1) {
						 // Assuming File at this point...
						 ArchiveNode child = new ArchiveNode();
						 child.setZipFile(this.getZipFile());
						 child.setUserObject(entry);
						 child.setIsLeaf(true);
						 add(child);
					 } else if (index1 == index2 && entry.isDirectory()) {
					 	ArchiveNode child = new ArchiveNode();
					 	child.setZipFile(this.getZipFile());
					 	child.setUserObject(entry);
					 	add(child);
					 }
				 }
			}
		}
	}
	
	protected void loadChildren(File file) {
		try {
			// The ZipFile opened here is not closed, because every child keeps it and reads from
			// it when expanded; an unreadable archive is printed and leaves the node empty.
			ZipFile  zipFile = new ZipFile(file);
			Enumeration e     = zipFile.entries();
			while (e.hasMoreElements()) {
				ZipEntry entry = (ZipEntry)e.nextElement();
				String name = entry.getName();
				int index1 = name.indexOf("/");
				int index2 = name.lastIndexOf("/");
				// At the top level the full name is tested: "x.txt" becomes a leaf and "dir/" a
				// folder, while nested names such as "dir/y.txt" and "dir/sub/" are skipped.
				if (index1 == -1) {
					// Assuming File at this point...
					ArchiveNode child = new ArchiveNode();
					child.setZipFile(zipFile);
					child.setUserObject(entry);
					child.setIsLeaf(true);
					add(child);
				} else if (index1 == index2 && entry.isDirectory()) {
					ArchiveNode child = new ArchiveNode();
					child.setZipFile(zipFile);
					child.setUserObject(entry);
					add(child);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void setZipFile(ZipFile zipFile) {
		m_zipFile = zipFile;
	}
	
	public ZipFile getZipFile() {
		return m_zipFile;
	}
	
	/**
	 * A File marks the archive root, which is named after the file; a ZipEntry is named by its
	 * last path segment, so "a/b/" shows as "b".
	 */
	public void setUserObject(Object userObject) {
		super.setUserObject(userObject);
		if (userObject instanceof File) {
			File file = (File)userObject;
			this.setIsRootFS(true);
			this.setIsLeaf(false);
			this.setName(file.getName());
		} else if (userObject instanceof ZipEntry) {
			ZipEntry entry = (ZipEntry)userObject;
			String   name  = entry.getName();
			StringTokenizer tok = new StringTokenizer(name, "/");
			while (tok.hasMoreElements()) {
				name = tok.nextElement().toString();
			}
			this.setName(name);
		}
	}
	
	public String getIconResource() {
		if (this.isRootFS()) {
			return "com/selverix/framework/gui/file/resources/archiveMount.png";
		} else {
			if (!this.isLeaf()) {
				return "com/selverix/framework/gui/file/resources/packageFolder.png";
			} else {
				return "com/selverix/framework/gui/file/resources/archiveMount.png";
			}
		}
	}
}
