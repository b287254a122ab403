/*
 * Singleton tree view that lists servers as children of a fixed "All Servers" root. A right-click
 * opens a popup whose items add a server through AddServerDialog or remove the selected node. Each
 * node holds only the server name string, and ServerTreeRenderer picks icons by that text. The
 * view's title, "Servers", also serves as its ID and description.
 */
package com.selverix.framework.gui.servermanager;

import com.selverix.framework.gui.laf.SelverixMenuBar;
import com.selverix.framework.gui.tree.SelverixTreeView;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * A view that shows a tree of the servers in the system.<p>
 *
 **/

public class ServerTree extends SelverixTreeView {

    private static ServerTree m_instance = null;

    /**
     * Creates the view on the first call and returns that same instance on every later call.
     */
    public static ServerTree getDefault() {
        if (m_instance == null)
            m_instance = new ServerTree();

        return m_instance;
    }
    
    private ServerTree() {
        init();
    }

    protected void init() {
        super.init();

        // ServerTreeRenderer compares node text against this exact label to give the root its
        // icon.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("All Servers");

        m_tree.setModel(new DefaultTreeModel(root));
        m_tree.setCellRenderer(new ServerTreeRenderer());
        // The view itself is registered as the mouse listener for the tree.
        m_tree.addMouseListener(this);
        
        JScrollPane scroll = new JScrollPane(m_tree);

        this.setLayout(new BorderLayout());
        this.add(scroll, BorderLayout.CENTER);
    }
    
    protected void showPopup(MouseEvent event) {
        if (!event.isPopupTrigger())
            return;

        // The row under the pointer is selected first, so Remove Server acts on the node that was
        // clicked.
        int row = m_tree.getRowForLocation(event.getX(), event.getY());

        m_tree.setSelectionRow(row);

        // The popup is built once, on first use, and reused afterwards.
        if (m_popup == null) {
            createPopup();
        }

        m_popup.show(m_tree, event.getX(), event.getY());
    }

    protected void createPopup() {
        m_popup = new JPopupMenu();
        
        JMenuItem miAdd = SelverixMenuBar.newMenuItem("Add Server");
        
        miAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                addServer();
            }
        });

        JMenuItem miRemove = SelverixMenuBar.newMenuItem("Remove Server");
        
        miRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                removeServer();
            }
        });
        
        m_popup.add(miAdd);
        m_popup.add(miRemove);
    }

    protected void addServer() {
        AddServerDialog dialog = new AddServerDialog();
        String result = dialog.showDialog();

        // The tree changes only when the dialog returns the OK option key. Otherwise nothing is
        // added.
        if (result == "OPTION_ok") {
            String server = dialog.getServerName();
            dialog.getPort();
            // The node stores only the trimmed server name. The port is not kept, and nothing
            // prevents the same name from being added twice.
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(server);
            DefaultTreeModel model = (DefaultTreeModel)m_tree.getModel();
            DefaultMutableTreeNode root = ((DefaultMutableTreeNode)model.getRoot());

            root.add(node);
            model.reload();
        }
    }

    protected void removeServer() {
        Object o = m_tree.getLastSelectedPathComponent();
        DefaultTreeModel model = (DefaultTreeModel)m_tree.getModel();

        // Does nothing when no node is selected, because null fails the instanceof test, or when
        // the selection is the root.
        if ((o instanceof DefaultMutableTreeNode) && (o != model.getRoot())) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)o;

            model.removeNodeFromParent(node);
            
            model.reload();
        }
    }
    
    /***
     * Return the description of this view.
     *
     * @return view description.
     *
     **/
    
    public String getDescription() {
        // Same value as getID and getTitle.
        return getTitle();
    }

    /***
     * Returns the ID of this view.
     *
     * @return the view id.
     *
     **/
    
    public String getID() {
        return getTitle();
    }

    /***
     * Gets the icon resource name for this view.
     *
     * @return icon resource name.
     *
     **/
    
    public String getIconResource() {
        return "com/selverix/framework/gui/servermanager/resources/allServers.png";
    }

    /***
     * Gets the title of this view.
     *
     * @return the title of this view.
     *
     **/

    public String getTitle() {
        return "Servers";
    }
}
