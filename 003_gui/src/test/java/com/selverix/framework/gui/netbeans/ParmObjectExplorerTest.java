package com.selverix.framework.gui.netbeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selverix.framework.gui.netbeans.actions.AddAction;
import com.selverix.framework.gui.netbeans.loader.ParmDataLoader;
import com.selverix.framework.gui.netbeans.loader.ParmDataObject;
import com.selverix.framework.gui.netbeans.nodes.MultiNode;
import com.selverix.framework.gui.netbeans.nodes.ParmDefDataNode;
import com.selverix.framework.gui.netbeans.nodes.PropertyNode;
import com.selverix.framework.gui.util.ParmFactory;
import com.selverix.framework.tools.messagegen.parm.MessageDefParm;
import com.selverix.framework.tools.messagegen.parm.MessageGroupParm;
import com.selverix.framework.util.parmobject.ParmObjectWriter;

import java.awt.event.ActionEvent;
import java.io.File;

import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.LocalFileSystem;
import org.openide.loaders.DataLoader;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;
import org.openide.util.lookup.Lookups;

/**
 * A parm object file is claimed by the parm file loader as a parm data object whose node opens the
 * Parm Object Editor; the explorer shows the parm object read from the file as a tree (the handler,
 * its list property, the list's elements, their plain properties with values from the file), and
 * Add on a list node appends a new element both to the parm object and to the tree.
 */
public class ParmObjectExplorerTest {

    @Test
    public void parmFileOpensAsNodeTreeAndAddAppendsAnElement() throws Exception {
        MessageDefParm def = new MessageDefParm();
        MessageGroupParm group = new MessageGroupParm();
        group.setPackage("com.acme.msg");
        def.addMessagegroup(group);
        // createTempFile only reserves a unique name; the file is deleted and a directory made in
        // its place.
        File dir = File.createTempFile("poe", "");
        dir.delete();
        dir.mkdirs();
        File file = new File(dir, "errors.messagedef");
        ParmObjectWriter.export(def, file, false, false);

        LocalFileSystem fs = new LocalFileSystem();
        fs.setRootDirectory(dir);
        // Found by its name relative to the root directory.
        FileObject fo = fs.findResource(file.getName());
        ParmDataLoader loader = DataLoader.getLoader(ParmDataLoader.class);
        // The recognized-files callback does nothing; only the returned data object is checked.
        DataObject data = loader.findDataObject(fo, new DataLoader.RecognizedFiles() {
            public void markRecognized(FileObject f) {
            }
        });
        assertTrue(data instanceof ParmDataObject);
        Node fileNode = data.getNodeDelegate();
        assertTrue(fileNode instanceof ParmDefDataNode);
        // The editor's open action is enabled for the file's node.
        assertTrue(SystemAction.get(OpenPOEAction.class).createContextAwareInstance(Lookups.singleton(fileNode)).isEnabled());

        // what the editor action opens for the node's file
        String path = FileUtil.toFile(data.getPrimaryFile()).getAbsolutePath();
        MessageDefParm read = (MessageDefParm) ParmFactory.newParm(path);
        ParmObjectExplorer explorer = new ParmObjectExplorer(read, path);
        // The explorer is named "POE - " plus the file name.
        assertEquals("POE - errors.messagedef", explorer.getName());

        Node root = explorer.getExplorerManager().getRootContext();
        assertEquals("MessageDefParm", root.getName());
        Node groups = root.getChildren().getNodes()[0];
        assertTrue(groups instanceof MultiNode);
        assertEquals("Messagegroup", groups.getName());
        assertEquals(1, groups.getChildren().getNodesCount());
        Node groupNode = groups.getChildren().getNodes()[0];
        // The group node shows four property children, Package among them.
        assertEquals(4, groupNode.getChildren().getNodesCount());
        Node packageNode = groupNode.getChildren().findChild("Package");
        assertTrue(packageNode instanceof PropertyNode);
        // The value comes from the file, so it shows the export and newParm round trip kept it.
        assertEquals("com.acme.msg", packageNode.getPropertySets()[0].getProperties()[0].getValue());

        SystemAction.get(AddAction.class).createContextAwareInstance(Lookups.singleton(groups))
            .actionPerformed(new ActionEvent(groups, ActionEvent.ACTION_PERFORMED, "Add"));
        // Add changes both the parm object and the tree: one group becomes two.
        assertEquals(2, read.getMessagegroupCount());
        assertEquals(2, groups.getChildren().getNodesCount());
        // The new element's node gets the same property children, Package included.
        assertTrue(groups.getChildren().getNodes()[1].getChildren().findChild("Package") != null);
    }
}
