/*
 * Editor for Java source resources that shows the file in an EditorPane and writes the pane's text
 * back on save. The node constructor resolves the file before calling init, because init builds
 * the pane from m_file. Document events mark the editor modified until onClose removes the
 * listener.
 */
package com.selverix.framework.gui.editor.core;

import com.selverix.framework.filesystem.IResourceLock;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.gui.editor.AbstractSelverixEditor;
import com.selverix.framework.gui.netbeans.editor.EditorPane;
import com.selverix.framework.gui.tree.nodes.ISelverixNode;

import java.awt.BorderLayout;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class JavaEditor extends AbstractSelverixEditor implements DocumentListener {

	private EditorPane m_editor;
	/**
	 * Local file built from the file system display name plus the resource path, and set only by
	 * the node constructor.
	 */
	private File m_file;

	public JavaEditor() {
	}

	public JavaEditor(ISelverixNode node) {
		super(node);
		// retrieve resource object
		Object o = node.getUserObject();
		IResourceObject resource = (IResourceObject) o;

		// get file system name and create a file object. Should we be
		// checking if this is a local file?
		String path = resource.getFileSystem().getDisplayName()
				+ File.separator + resource.getPath();
		m_file = new File(path);
		// init must come after m_file is set, since the EditorPane is created from it.
		init();
	}

	protected void init() {
		// initialize the user interface
		setLayout(new BorderLayout());
		m_editor = new EditorPane(m_file);
		m_editor.getEditorPane().getDocument().addDocumentListener(this);
		add(m_editor, BorderLayout.CENTER);
	}

	protected void onSave() throws Exception {
		// retrieve the file
		ISelverixNode node = (ISelverixNode) getClientProperty("node");
		IResourceObject resource = (IResourceObject) node.getUserObject();
		IResourceLock lock = resource.lock();
		OutputStream os = resource.getOutputStream(lock);

		// write the entire contents from the editor into the file
		PrintWriter writer = new PrintWriter(os, true);
		m_editor.getEditorPane().write(writer);
		writer.close();
		// The stream is closed before the lock is released.
		lock.release();
	}

	protected void onClose() {
		// Detaching here stops later document edits from calling notifyModified on a closed
		// editor.
		m_editor.getEditorPane().getDocument().removeDocumentListener(this);
	}

	public void changedUpdate(DocumentEvent documentEvent) {
		notifyModified();
	}

	public void insertUpdate(DocumentEvent documentEvent) {
		notifyModified();
	}

	public void removeUpdate(DocumentEvent documentEvent) {
		notifyModified();
	}
}
