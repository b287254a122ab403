/*
 * Builds a menu with one check box per toolbar in the main frame's toolbar panel, and toggles a
 * toolbar's visibility when its box is chosen. The single instance is both the menu's action and
 * the listener of every box. Each box's action command is the toolbar's name, which
 * actionPerformed uses to find that toolbar again. The menu is filled only once, in the
 * constructor, so toolbars added later never appear in it.
 */
package com.selverix.framework.gui.action;

import com.selverix.framework.gui.ApplicationManager;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Menu that lets user en/disable the toolbars.
 */

public class ToolBarsAction extends AbstractSelverixAction {
    private static ToolBarsAction m_instance;

    private JMenu m_menu;

    public static ToolBarsAction getDefault() {
        if (m_instance == null) {
            m_instance = new ToolBarsAction();
        }

        return m_instance;
    }

    /**
     * The main frame and its toolbar panel must already exist when getDefault is first called,
     * because populate reads them here.
     */
    private ToolBarsAction() {
        m_menu = new JMenu(this);
        populate();
    }

    protected void init() {
        setName(getString("toolbars.action.name"));
        setToolTipText(getString("toolbars.action.name"));
    }

    private void populate() {
        JPanel panel = ApplicationManager.getDefault().getMainFrame().getSelverixToolBar();
        // Toolbars are looked for only inside the first child of the toolbar panel; children that
        // are not JToolBar are skipped.
        JPanel tbPanel = (JPanel) panel.getComponent(0);

        int count = tbPanel.getComponentCount();

        for (int x = 0; x < count; x++) {
            Component comp = tbPanel.getComponent(x);

            if (comp instanceof JToolBar) {
                JToolBar toolbar = (JToolBar) comp;
                String name = toolbar.getName();
                // Every box starts checked, whatever the toolbar's visibility is at that moment.
                JMenuItem menuItem = new JCheckBoxMenuItem(name, true);
                menuItem.addActionListener(this);
                menuItem.setActionCommand(name);
                m_menu.add(menuItem);
            }
        }
    }

    public void actionPerformed(ActionEvent event) {
        String name = event.getActionCommand();
        JToolBar tb = findToolBar(name);

        if (tb != null) {
            // The new visibility is the opposite of the toolbar's own current state; the check box
            // state is not consulted.
            boolean visible = tb.isVisible();
            tb.setVisible(!visible);
        }
    }

    private JToolBar findToolBar(String name) {
        JToolBar result = null;
        JPanel panel = ApplicationManager.getDefault().getMainFrame().getSelverixToolBar();
        JPanel tbPanel = (JPanel) panel.getComponent(0);

        int count = tbPanel.getComponentCount();

        for (int x = 0; x < count; x++) {
            Component comp = tbPanel.getComponent(x);
            if (comp instanceof JToolBar) {
                JToolBar tb = (JToolBar) comp;

                if (tb.getName().equals(name)) {
                    result = tb;
                    break;
                }
            }
        }

        return result;
    }

    public Component getMenuComponent() {
        return m_menu;
    }
}
