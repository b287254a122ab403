/*
 * Editor for a system configuration file, loaded into a SystemParm and shown in a ParmObjectEditor
 * tree. init reads the file from the node's resource path, builds the tree and registers for tree
 * selection and for the static PropertyWrapper property events. Choosing a tree node passes its
 * ParmHandler to the shared property sheet. A property change marks the editor modified. onSave
 * exports m_parm to the same path, and onClose removes both listeners.
 */
package com.selverix.framework.gui.editor.core;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.gui.editor.AbstractSelverixEditor;
import com.selverix.framework.gui.poe.ParmObjectEditor;
import com.selverix.framework.gui.property.PropertySheetAdapter;
import com.selverix.framework.gui.property.PropertyWrapper;
import com.selverix.framework.gui.tree.nodes.ISelverixNode;
import com.selverix.framework.system.parm.SystemParm;
import com.selverix.framework.util.parmobject.ParmObjectReader;
import com.selverix.framework.util.parmobject.ParmObjectWriter;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class SystemConfigEditor extends AbstractSelverixEditor implements PropertyChangeListener, TreeSelectionListener {

    /**
     * In-memory model read from the file in init and written back by onSave.
     */
    private SystemParm m_parm;
    /**
     * Tree view of m_parm, and the source of the selection events handled by valueChanged.
     */
    private ParmObjectEditor m_poe;

    public SystemConfigEditor() {
        init();
    }

    public SystemConfigEditor(ISelverixNode node) {
        super(node);
        init();
    }

    protected void init() {
        setLayout(new BorderLayout());
        // read the file
        ISelverixNode node = (ISelverixNode) getClientProperty("node");
        // An editor made without a node has no file to read, so it stays empty.
        if (node == null) {
            return;
        }
        IResourceObject resource = (IResourceObject) node.getUserObject();
        File file = null;
        // read the parm object
        m_parm = new SystemParm();
        try {
            String name = resource.getFileSystem().getDisplayName() + File.separator + resource.getPath();
            file = new File(name);
            // A read failure is only printed, so the editor still opens with whatever values the
            // new SystemParm holds.
            ParmObjectReader.importParmObject(file, m_parm, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // initialize the property editor
        m_poe = new ParmObjectEditor(m_parm);
        m_poe.setShowGrid(true);
        m_poe.addTreeSelectionListener(this);
        add(m_poe, BorderLayout.CENTER);
        // PropertyWrapper registration is static, so changes made through any property wrapper
        // reach this editor until onClose removes it.
        PropertyWrapper.addPropertyChangeListener(this);
    }

    protected void onSave() throws Exception {
        ISelverixNode node = (ISelverixNode) getClientProperty("node");
        IResourceObject resource = (IResourceObject) node.getUserObject();
        File file = null;
        String name = resource.getFileSystem().getDisplayName() + File.separator + resource.getPath();
        // Uses the same display name plus path that init read from, so saving overwrites the
        // loaded file.
        file = new File(name);
        ParmObjectWriter.export(m_parm, file, true, true);
    }

    protected void onClose() {
        m_poe.removeTreeSelectionListener(this);
        PropertyWrapper.removePropertyChangeListener(this);
    }

    public void propertyChange(PropertyChangeEvent pce) {
        // Any property change marks the editor modified, and the repaint shows the new values in
        // the tree.
        notifyModified();
        m_poe.repaint();
    }

    public void valueChanged(TreeSelectionEvent tse) {
        // retrieve the source object
        Object source = tse.getSource();
        JTree tree = (JTree) source;
        // get the selected object
        Object o = tree.getLastSelectedPathComponent();
        ParmHandler parm = null;
        // A selection that is not an ISelverixNode, or no selection at all, leaves parm null.
        if (o instanceof ISelverixNode) {
            ISelverixNode node = (ISelverixNode) o;
            parm = node.getParmHandler();
        }
        // Passing null clears the shared property sheet rather than leaving the last node's
        // properties shown.
        PropertySheetAdapter.getDefault().setParmHandler(parm);
    }
}
