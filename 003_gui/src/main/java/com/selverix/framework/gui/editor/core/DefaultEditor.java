/*
 * Swing editor that loads a resource's file into an EditorPane and saves it back through the
 * resource's locked output stream. The constructor hands the node to the superclass, then init
 * builds the pane from a file path made of the file system's display name and the resource path.
 * Every document edit calls notifyModified. onSave writes the pane's full text back.
 */
package com.selverix.framework.gui.editor.core;

import com.selverix.framework.filesystem.IResourceLock;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.gui.action.IPrintable;
import com.selverix.framework.gui.editor.AbstractSelverixEditor;
import com.selverix.framework.gui.netbeans.editor.EditorPane;
import com.selverix.framework.gui.tree.nodes.ISelverixNode;

import java.awt.BorderLayout;
import java.awt.print.Printable;
import java.io.File;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DefaultEditor extends AbstractSelverixEditor implements DocumentListener, IPrintable {

	private EditorPane m_editor;

	public DefaultEditor(ISelverixNode node) {
		super(node);
		init();
	}

	/**
	 * Runs from the constructor after super(node), and reads the node from the "node" client
	 * property, so that property must already be set by then.
	 */
	protected void init() {
		setLayout(new BorderLayout());

		// retrieve the file
		ISelverixNode node = (ISelverixNode) getClientProperty("node");
		IResourceObject resource = (IResourceObject) node.getUserObject();
		// With a display name of "/data" and a resource path of "notes.txt", this gives
		// "/data/notes.txt" where the separator is "/".
		String path = resource.getFileSystem().getDisplayName()
				+ File.separator + resource.getPath();
		File file = new File(path);
		m_editor = new EditorPane(file);
		m_editor.getDocument().addDocumentListener(this);
		add(m_editor, BorderLayout.CENTER);
	}

	protected void onSave() throws Exception {
		// The superclass save step runs before any bytes are written.
		super.onSave();

		ISelverixNode node = (ISelverixNode) getClientProperty("node");
		IResourceObject resource = (IResourceObject) node.getUserObject();
		IResourceLock lock = resource.lock();
		try {
			OutputStream stream = resource.getOutputStream(lock);
			// No charset is given, so the text is encoded with the platform default.
			OutputStreamWriter writer = new OutputStreamWriter(stream);
			try {
				m_editor.getEditorPane().write(writer);
				writer.flush();
			} finally {
				writer.close();
			}
		} finally {
			// The outer finally releases the lock even when opening the stream or writing fails.
			lock.release();
		}
	}

	/**
	 * Each insert, remove or attribute change on the document marks the editor modified.
	 */
	public void changedUpdate(DocumentEvent documentEvent) {
		notifyModified();
	}

	public void insertUpdate(DocumentEvent documentEvent) {
		notifyModified();
	}

	public void removeUpdate(DocumentEvent documentEvent) {
		notifyModified();
	}

	/**
	 * Printing goes straight to the EditorPane's own Printable.
	 */
	public Printable getPrintable() {
		return m_editor.getPrintable();
	}
}
