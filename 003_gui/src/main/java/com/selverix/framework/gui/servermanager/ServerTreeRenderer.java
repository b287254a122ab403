package com.selverix.framework.gui.servermanager;

import com.selverix.framework.gui.util.IconFactory;

import java.awt.Component;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Tree cell renderer that keeps the default text and selection drawing but swaps the icon. The
 * root label gets the all-servers image and every other node gets the server image.
 */
public class ServerTreeRenderer extends DefaultTreeCellRenderer {
    private Icon m_serverIcon = null;
    private Icon m_rootIcon = null;
    
    /**
     * Both images are loaded once, here, and the same Icon objects are reused for every cell that
     * is painted.
     */
    public ServerTreeRenderer() {
        Image serverIcon = IconFactory.getDefault().loadImage("com/selverix/framework/gui/servermanager/resources/server.png");

        m_serverIcon = new ImageIcon(serverIcon);

        Image rootIcon = IconFactory.getDefault().loadImage("com/selverix/framework/gui/servermanager/resources/allServers.png");

        m_rootIcon = new ImageIcon(rootIcon);
    }
    
    public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean sel, boolean expanded,
                                                  boolean leaf, int row,
                                                  boolean hasFocus) {
        Component c = super.getTreeCellRendererComponent(tree, value,
                                                         sel, expanded,
                                                         leaf, row, hasFocus);
        JLabel label = (JLabel)c;
        String name = value.toString();

        // Nodes are matched by display text, so any node whose text equals "All Servers" gets the
        // root icon, not only the real root.
        if (name.equals("All Servers")) {
            label.setIcon(m_rootIcon);
        }
        else {
            label.setIcon(m_serverIcon);
        }
        return label;
    }
}
