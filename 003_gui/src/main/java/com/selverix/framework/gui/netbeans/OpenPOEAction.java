/*
 * This NetBeans node action opens a Parm Object Editor window for each selected node. The action
 * is enabled only when every selected node's DataObject is a ParmDataObject. When it runs, parse
 * resolves the node's file on disk, stores its path in m_file, and builds a ParmHandler through
 * ParmFactory. launchPoe then passes that handler and the stored path to a new ParmObjectExplorer,
 * which it opens and activates. Load failures are reported to the user in a MessageDialog. The
 * main method instead opens an explorer for a fixed file through test and testParse.
 */
package com.selverix.framework.gui.netbeans;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.gui.dialog.MessageDialog;
import com.selverix.framework.gui.netbeans.loader.ParmDataObject;
import com.selverix.framework.gui.util.ParmFactory;

import java.io.File;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.XMLDataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class OpenPOEAction extends NodeAction {
    /**
     * This holds the absolute path of the most recently parsed file. parse sets it and launchPoe
     * reads it right afterwards, so each explorer gets the path of its own node.
     */
    private String m_file = null;

    public String getName() {
        return "Parm Object Editor";
    }

    protected String iconResource() {
        return "com/selverix/framework/gui/poe/resources/selverix_logo.gif";
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * Returning false makes the action run synchronously rather than on a background thread.
     */
    protected boolean asynchronous() {
        return false;
    }

    /**
     * This is true only if every node's DataObject cookie is a ParmDataObject, and a null cookie
     * fails the instanceof test and disables the action. An empty node array leaves result true.
     */
    protected boolean enable(Node[] nodes) {
        boolean result = true;
        for (int x = 0; x < nodes.length; x++) {
            Node.Cookie cookie = nodes[x].getCookie(DataObject.class);
            DataObject obj = (DataObject) cookie;
            if (!(obj instanceof ParmDataObject)) {
                result = false;
                break;
            }
        }
        return result;
    }

    protected void performAction(Node[] nodes) {
        launchPoe(nodes);
    }

    private String getFile() {
        return m_file;
    }

    private void setFile(String file) {
        m_file = file;
    }

    /**
     * m_file is not set on this path, so the explorer receives whatever getFile holds, which is
     * null on a fresh action.
     */
    private void test() {
        ParmHandler parmHandler = testParse();
        try {
            ParmObjectExplorer explorer = new ParmObjectExplorer(parmHandler, getFile());
            explorer.open();
            explorer.requestActive();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Parse a test parm file
     *
     * @return the ParmHandler for the test file, or null if it could not be loaded.
     */
    private ParmHandler testParse() {
        String file = "c:/work/projects/definitions/starter.d2emfct";
        return ParmFactory.newParm(file);
    }

    /**
     * Launches the ParmObjectExplorer.  If a valid ParmHandler is not found for the XML
     * file then an error dialog will be shown to the user.
     *
     * @param nodes the nodes to open
     */
    public void launchPoe(Node[] nodes) {
        // Nodes are handled in order, and the first node whose parse returns null ends the whole
        // call, so later nodes are not opened. An exception while building or opening an explorer
        // only prints its trace, and the loop moves on.
        for (int x = 0; x < nodes.length; x++) {
            ParmHandler parmHandler = parse(nodes[x]);
            if (parmHandler == null)
                return;

            try {
                // getFile returns the path that parse just stored for this node.
                ParmObjectExplorer explorer = new ParmObjectExplorer(parmHandler, getFile());
                explorer.open();
                explorer.requestActive();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Parse the file behind the node to retrieve a ParmHandler.  
     *
     * @param node
     * @return the ParmHandler for @param node, or null if it could not be loaded.
     */
    private ParmHandler parse(Node node) {
        // The activated component is captured first so it can serve as the parent of any error
        // dialog.
        TopComponent tc = WindowManager.getDefault().getRegistry().getActivated();
        ParmHandler result = null;
        // If node is null, this empty path is what gets stored and passed to newParm.
        String file = new String();
        String message = null;
        try {
            if (node != null) {
                Node.Cookie cookie = node.getCookie(DataObject.class);
                DataObject obj = (DataObject) cookie;
                FileObject fo = obj.getPrimaryFile();
                fo.getExt();
                // FileUtil.toFile returns null for a FileObject that is not backed by a disk file.
                // The resulting exception is caught below and reported as a syntax problem.
                File f = FileUtil.toFile(fo);
                file = f.getAbsolutePath();
            }
            // The path is stored before loading, so m_file reflects this node even when loading
            // fails.
            setFile(file);
            result = ParmFactory.newParm(file);
            // A null handler and a thrown exception produce different messages. Null means the
            // handler class could not be loaded, while an exception points at the file's syntax.
            if (result == null) {
                message = new StringBuffer()
                        .append("Can't load ParmHandler for ").append(node.getName()).append(".\n")
                        .append("Please make sure that the ParmHandler class\n")
                        .append("is compiled and mounted on the filesystem.")
                        .toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            message = new StringBuffer()
                    .append("Can't load POE for ").append(node.getName()).append(".\n")
                    .append("Please check the syntax of the file and try again.")
                    .toString();
        }

        // The dialog appears only when one of the two failure paths set a message. The caller
        // still gets result, which is null in either failure case.
        if (message != null)
            MessageDialog.showMessage(tc, "Error", message, new String[]{"OPTION_ok"}, 1);

        return result;
    }

    /**
     * Retrieve the xml data object from the node
     *
     * @param node
     * @return the xml data object for @param node.
     */
    private XMLDataObject getXMLDataObject(Node node) {
        // This returns the cookie only when it is an XMLDataObject, and null otherwise.
        XMLDataObject result = null;
        Node.Cookie cookie = node.getCookie(DataObject.class);
        if (cookie instanceof XMLDataObject)
            result = (XMLDataObject) cookie;
        return result;
    }


    /**
     * Creates a fresh action and runs test, so the explorer opens for the fixed file with a null
     * definition path.
     */
    public static void main(String[] args) {
        OpenPOEAction action = new OpenPOEAction();
        action.test();
    }

}
