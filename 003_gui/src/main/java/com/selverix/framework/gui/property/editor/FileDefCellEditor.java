/*
 * Read-only text field that sums up a FileDefList property. The field shows the first entry's text
 * followed by "...", or nothing when the list is empty. When the attached PropertyEditor is
 * paintable and the field has no focus, that editor paints the value instead of the text. The
 * empty action listener methods register nothing.
 */
package com.selverix.framework.gui.property.editor;

import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.framework.gui.property.PropertyWrapper;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class FileDefCellEditor extends JTextField implements ICellEditor {
    private PropertyEditor m_propertyEditor;
    private PropertyWrapper m_propertyWrapper;
    private FileDefList m_fileDefList;

    /**
     * Default ctor.
     */
    public FileDefCellEditor() {
        super();
        setOpaque(true);
        setEditable(false); // Read-only
    }

    public void addActionListener(ActionListener listener) {
    }

    /**
     * getValue reads the stored wrapper, so a paintable editor must be attached only after
     * setValue has set one.
     */
    public void attach(PropertyEditor propertyEditor) {
        m_propertyEditor = propertyEditor;
        if (m_propertyEditor != null && m_propertyEditor.isPaintable()) {
            m_propertyEditor.setValue(getValue());
        }
    }

    public JComponent getComponent() {
        return this;
    }

    public PropertyEditor getPropertyEditor() {
        return m_propertyEditor;
    }

    public PropertyWrapper getPropertyWrapper() {
        return m_propertyWrapper;
    }

    /**
     * Returns the wrapper's raw value, such as the FileDefList, not the caption text.
     */
    public Object getValue() {
        return m_propertyWrapper.getValue();
    }

    /**
     * The value must be a PropertyWrapper. With a paintable editor, taking focus here makes
     * paintComponent draw the plain text until focus is lost.
     */
    public void setValue(Object value) {
        String text = "";
        m_propertyWrapper = (PropertyWrapper) value;
        setText(createCaption());

        if (m_propertyEditor != null && m_propertyEditor.isPaintable()) {
            requestFocus();
        }
    }

    /**
     * A list of three entries gives the first entry's text followed by "...", and so does a single
     * entry. An empty list gives an empty caption. Any exception, such as a value that is not a
     * FileDefList, is printed and also leaves the caption empty.
     */
    private String createCaption() {
        String caption = "";
        try {
            FileDefList list = (FileDefList) m_propertyWrapper.getValue();
            int count = list.getEntryCount();
            if (count >= 1) {
                FileDef fileDef = list.getEntry(0);
                caption = caption + fileDef.toString() + "...";
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return caption;
    }

    public void removeActionListener(ActionListener listener) {
    }

    /**
     * Fills the whole field with its background, then restores the previous colour. The editor
     * paints inside the insets, so a 100 x 20 field with insets of 2 gives the rectangle (2, 2,
     * 96, 16).
     */
    public void paintComponent(Graphics g) {
        if (m_propertyEditor != null && m_propertyEditor.isPaintable() && !hasFocus()) {
            Insets insets = getInsets();
            Color c = g.getColor();
            try {
                g.setColor(this.getBackground());
                g.fillRect(0, 0, getWidth(), getHeight());
            } finally {
                g.setColor(c);
            }
            Rectangle rect = new Rectangle(insets.left, insets.top,
                    getWidth() - (insets.right + insets.left),
                    getHeight() - (insets.top + insets.bottom));
            m_propertyEditor.paintValue(g, rect);
        } else {
            super.paintComponent(g);
        }
    }
}
