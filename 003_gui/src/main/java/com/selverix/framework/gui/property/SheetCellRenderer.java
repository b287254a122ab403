/*
 * Renders the cells of a property sheet table, choosing the component by what the cell holds. A
 * PropertySet value gets a fresh SetRenderer that draws a bold header row with an expand or
 * collapse icon. Other column 0 values become a plain label. Every other cell looks up the
 * PropertyWrapper at that position, asks EditorFactory for an ICellEditor and loads the value into
 * it. It then returns the editor's own component as the renderer, after the inherited attach and
 * prepare calls.
 */
package com.selverix.framework.gui.property;

import com.selverix.framework.gui.property.editor.ICellEditor;
import com.selverix.framework.gui.util.IconFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class SheetCellRenderer extends com.selverix.framework.gui.property.AbstractSheetCell implements TableCellRenderer {
    private boolean m_includeMargin;
    private Color m_selectionBackground;

    /**
     * Header row renderer that does its own painting. textY and iconY hold -1 until the first
     * paint computes them from the current height and font, and they are then reused. A new
     * instance has dontPaint set, so it draws nothing until the outer renderer clears the flag.
     */
    static class SetRenderer extends DefaultTableCellRenderer {
        public static final int ICON_MARGIN = 0;
        public static final int ICON_MARGIN_WIDTH = 10;
        public boolean dontPaint = true;
        int textY = -1;
        int iconY = -1;

        private PropertySet m_set;
        private static ImageIcon m_collapsedIcon;
        private static ImageIcon m_expandedIcon;

        static {
            Image image = IconFactory.getDefault().loadImage("com/selverix/framework/gui/property/collapsed.gif");
            m_collapsedIcon = new ImageIcon(image);
            image = IconFactory.getDefault().loadImage("com/selverix/framework/gui/property/expanded.gif");
            m_expandedIcon = new ImageIcon(image);
        }

        public SetRenderer(PropertySet set) {
            m_set = set;
        }

        /**
         * Resets the cached positions so that a look-and-feel or font change makes the next paint
         * compute them again.
         */
        public void updateUI() {
            super.updateUI();
            iconY = textY = -1;
        }

        public void setExpanded(boolean expanded) {
            m_set.setExpanded(expanded);
        }

        /**
         * The icon follows the set's expanded flag each time it is asked, so toggling the set
         * changes the icon without any other update.
         */
        public Icon getIcon() {
            return m_set.isExpanded() ? m_expandedIcon : m_collapsedIcon;
        }

        /**
         * Centres the text baseline and the icon vertically. When either is as tall as the row or
         * taller, it sits at the top margin of 0. For example, a height of 20, a font height of 14
         * and an ascent of 11 give textY = 3 + 11 = 14, and a 9-pixel icon gives iconY = (20 - 9)
         * / 2 = 5 by integer division.
         */
        private void calcYPos(FontMetrics fm) {
            int h = getHeight();
            int ih = getIcon().getIconHeight();
            int fh = fm.getHeight();
            if (fh >= h) {
                textY = ICON_MARGIN + fm.getAscent();
            } else {
                textY = ((h - fh) / 2) + fm.getAscent();
            }
            if (ih >= h) {
                iconY = ICON_MARGIN;
            } else {
                iconY = (h - ih) / 2;
            }
        }

        public void paint(Graphics g) {
            if (dontPaint) {
                return;
            }
            // Positions are computed only on the first paint, or after updateUI, so later height
            // changes reuse the old values.
            if (iconY == -1) {
                calcYPos(g.getFontMetrics(getFont()));
            }
            Font newFont = getFont().deriveFont(Font.BOLD);
            g.setFont(newFont);
            g.setColor(Color.lightGray);
            // Fills the whole bounds light grey, then draws the icon at x 0 and the bold text at a
            // fixed x of 15.
            g.fillRect(0, 0, getWidth(), getHeight());
            Icon ic = getIcon();
            ic.paintIcon(this, g, ICON_MARGIN, iconY);
            g.setColor(Color.black);
            g.drawString(getText(), 15, textY);
        }

        /**
         * These three overrides have empty bodies, so this renderer raises no action, change or
         * property events.
         */
        protected void fireActionPerformed(ActionEvent ae) {
        }

        protected void fireStateChanged() {
        }

        protected void firePropertyChange(String foo, Object bar, Object baz) {
        }
    }

    /**
     * Every call for a PropertySet builds a new SetRenderer instead of reusing one. In column 0,
     * value must not be null, because toString is called on it.
     */
    public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
        Component result = null;
        if (value instanceof PropertySet) {
            PropertySet set = (PropertySet) value;
            SetRenderer setRenderer = new SetRenderer(set);
            setRenderer.setText(set.toString());
            setRenderer.dontPaint = false;
            result = setRenderer;
        } else if (column == 0) {
            JLabel label = new JLabel();
            label.setText(value.toString());
            result = label;
            prepare(table, isSelected, column, label);
        } else {
            // Reads the model value for this cell again. That value must be a PropertyWrapper or
            // the cast fails, and a null value makes this method return null instead of a
            // component.
            Object object = table.getValueAt(row, column);
            if (object == null) {
                return null;
            }
            PropertyWrapper wrapper = (PropertyWrapper) object;
            if (wrapper == null) {
                return null;
            }
            wrapper.getPropertyInfo();
            ICellEditor editor = EditorFactory.getDefault().getEditor(wrapper);
            // Loads the cell value into the editor before its component is used for painting.
            editor.setValue(value);
            JComponent comp = editor.getComponent();
            result = comp;
            attach(editor, wrapper, object);
            prepare(table, isSelected, column, comp);
        }
        return result;
    }

    void setIncludeMargin(boolean includeMargin) {
        m_includeMargin = includeMargin;
    }

    protected void setCellEditor(ICellEditor cellEditor) {
    }
}
