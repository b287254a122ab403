package com.selverix.framework.gui.netbeans.editor;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

import org.netbeans.editor.ext.ExtEditorUI;

public class SelverixEditorUI extends ExtEditorUI {

    /**
     * Builds a panel holding the scroll pane, with the glyph gutter as its row header, and the
     * status bar at the bottom.
     */
    protected JComponent createExtComponent() {
        setLineNumberEnabled(true);

        /*  wrap the ec (editor pane/text component) in a panel with the status bar */
        JComponent ec = new JPanel(new BorderLayout());
        // The text component is stored under the JTextComponent.class key, so code holding only
        // the panel can reach the editor.
        ec.putClientProperty(JTextComponent.class, getComponent());

        /* add text component into scroll pane */
        JScrollPane scroller = new JScrollPane(getComponent());

        /* keep a small minimum size for the scroller viewport */
        int THICK = 4;
        // The viewport may shrink to 4 by 4 pixels but no smaller.
        scroller.getViewport().setMinimumSize(new Dimension(THICK, THICK));

        /* scroller is painted without a border */
        scroller.setBorder(null);

        // The gutter must be set before getGlyphGutter() is used as the row header.
        setGlyphGutter(new SelverixGlyphGutter(this));
        scroller.setRowHeaderView(getGlyphGutter());
        initGlyphCorner(scroller);
        ec.add(scroller);

        /* and add the status bar at its bottom */
        ec.add(getStatusBar().getPanel(), BorderLayout.SOUTH);

        return ec;
    }
}
