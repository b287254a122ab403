package com.selverix.framework.gui.netbeans.editor;

import com.selverix.framework.gui.AbstractSelverixComponent;

import java.awt.BorderLayout;
import java.awt.print.Printable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.text.Document;

import org.netbeans.editor.EditorUI;
import org.netbeans.editor.Utilities;

/**
 * An editor of one file: a JEditorPane with the kit installed for the file's type, showing the
 * file's text when the file exists. The editor's own component (gutter, status bar) is used when
 * the kit gives one.
 */
public class EditorPane extends AbstractSelverixComponent {

    private File m_file;

    private JEditorPane m_editorPane;

    public EditorPane(File file) {
        setLayout(new BorderLayout());
        m_file = file;
        setTitle(file.getName());
        m_editorPane = new JEditorPane();

        // Falls back to the default kit; with no default either, the pane keeps its plain content
        // type.
        KitInfo info = KitInfo.getKitInfoOrDefault(file);
        if (info != null) {
            // Set before load, so the document the text is read into comes from the kit registered
            // for this type.
            m_editorPane.setContentType(info.getType());
        }

        if (file.exists()) {
            load();
        }

        // The ext component already contains the pane, so it is added instead of a plain scroll
        // pane.
        EditorUI editorUI = Utilities.getEditorUI(m_editorPane);
        JComponent comp = editorUI == null ? null : editorUI.getExtComponent();
        add(comp == null ? new JScrollPane(m_editorPane) : comp, BorderLayout.CENTER);
    }

    private void load() {
        try {
            Reader reader = new FileReader(m_file);
            try {
                // Replaces the pane's document and keeps the file as the stream description.
                m_editorPane.read(reader, m_file);
            } finally {
                reader.close();
            }
        } catch (IOException ex) {
            // Read failures surface unchecked, so the constructor fails instead of showing an
            // empty editor.
            throw new RuntimeException("Cannot read " + m_file, ex);
        }
    }

    public File getFile() {
        return m_file;
    }

    public JEditorPane getEditorPane() {
        return m_editorPane;
    }

    /**
     * Prints the editor's text, page by page.
     */
    public Printable getPrintable() {
        // No header or footer text is printed.
        return m_editorPane.getPrintable(null, null);
    }

    public Document getDocument() {
        return m_editorPane.getDocument();
    }
}
