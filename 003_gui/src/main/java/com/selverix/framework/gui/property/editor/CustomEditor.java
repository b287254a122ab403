/*
 * Composite cell editor. It shows a delegate ICellEditor's component on the left and a 20-pixel
 * "..." button on the right. All ICellEditor calls are forwarded to that delegate. The button
 * opens a dialog that hosts the component given to setCustomComponent. On OK, the dialog's value
 * is written into the delegate's PropertyWrapper and reloaded into the delegate. When the editor
 * is painted while not showing, for example stamped by a CellRendererPane, paint lays out and
 * draws both children by hand.
 */
package com.selverix.framework.gui.property.editor;

import com.selverix.framework.gui.dialog.AbstractSelverixDialog;
import com.selverix.framework.gui.property.PropertyWrapper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.beans.PropertyEditor;

import javax.swing.CellRendererPane;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.RepaintManager;
import javax.swing.border.Border;

public class CustomEditor extends JComponent implements ICellEditor, ActionListener {
    private static final int BUTTON_WIDTH = 20;
    private JButton m_button;
    private JComponent m_component;
    private Component m_customComponent;
    private ICellEditor m_delegate;
    private boolean m_needLayout;

    public CustomEditor() {
        setOpaque(true);
        m_needLayout = true;
        init();
    }

    /**
     * At construction the width and height are still 0, so the button's bounds start as (-20, 0,
     * 20, 0). doLayout later moves it to its real place.
     */
    private void init() {
        m_button = new JButton("...");
        int buttonWidth = BUTTON_WIDTH;
        m_button.setBounds(getWidth() - buttonWidth, 0, buttonWidth, getHeight());
        m_button.setMargin(null);
        m_button.setName("Custom editor button - editor instance");
        m_button.putClientProperty("hideActionText", Boolean.TRUE);
        m_button.addActionListener(this);
        add(m_button);
    }

    public void setCustomComponent(Component customComponent) {
        m_customComponent = customComponent;
    }

    /**
     * Sets the delegate before swapping the inner component. The new component picks up this
     * editor's colours and enabled state.
     */
    public void setCellEditor(ICellEditor cellEditor) {
        m_delegate = cellEditor;
        JComponent comp = cellEditor.getComponent();
        // The current inner component is removed; the new one (possibly the same) is added below.
        if (m_component != null) {
            remove(m_component);
        }
        m_component = cellEditor.getComponent();
        if (m_component != null) {
            m_component.setBackground(getBackground());
            m_component.setForeground(getForeground());
            if (m_component.isEnabled() != isEnabled()) {
                m_component.setEnabled(isEnabled());
            }
            add(m_component);
        }
    }

    public void setBackground(Color c) {
        super.setBackground(c);
        if (m_component != null) {
            m_component.setBackground(c);
        }
    }

    public void setForeground(Color c) {
        super.setForeground(c);
        if (m_component != null) {
            m_component.setForeground(c);
        }
    }

    /**
     * The border goes to the inner component only. This editor keeps no border of its own, and the
     * call does nothing before setCellEditor.
     */
    public void setBorder(Border border) {
        if (m_component != null) {
            m_component.setBorder(border);
        }
    }

    /**
     * Copies the inner component's preferred size, so its own Dimension is not changed. For
     * example, an inner size of 100 x 18 and a button width of 20 give a width of 120 and the
     * larger of 18 and the button's preferred height.
     */
    public Dimension getPreferredSize() {
        Dimension result;
        if (m_component != null) {
            result = new Dimension(m_component.getPreferredSize());
            result.width += m_button.getWidth();
            result.height = Math.max(result.height, m_button.getPreferredSize().height);
        } else {
            result = new Dimension(m_button.getPreferredSize());
        }
        return result;
    }

    /**
     * A component on screen paints the normal Swing way. Off screen, each child is drawn through
     * its own clipped Graphics, which is disposed in finally even if painting throws.
     */
    public void paint(Graphics g) {
        if (isShowing()) {
            super.paint(g);
            return;
        }
        if (m_needLayout) {
            doLayout();
        }
        int width = getWidth();
        Graphics cg = g.create(0, 0, width - m_button.getWidth(), getHeight());
        try {
            // The inner component is drawn only if it is itself an ICellEditor. It is added back
            // when it has been moved to another parent.
            if (m_component instanceof ICellEditor) {
                m_component.paint(cg);
                if (m_component.getParent() != this) {
                    add(m_component);
                }
            }
        } finally {
            cg.dispose();
        }
        cg = g.create(width - m_button.getWidth(), 0, m_button.getWidth(), getHeight());
        try {
            m_button.paint(cg);
        } finally {
            cg.dispose();
        }
        // Inside a renderer pane, marking this editor clean stops the repaint manager from queuing
        // a further repaint for it.
        if (getParent() instanceof CellRendererPane) {
            RepaintManager.currentManager(this).markCompletelyClean(this);
        }
    }

    /**
     * For a width of 150 and a height of 20, the inner component gets (0, 0, 130, 20) and the
     * button gets (130, 0, 20, 20). Clearing m_needLayout stops paint from laying out again.
     */
    public void doLayout() {
        if (m_component != null) {
            m_component.setBounds(0, 0, getWidth() - BUTTON_WIDTH, getHeight());
            m_component.doLayout();
        }
        m_button.setBounds(getWidth() - BUTTON_WIDTH, 0, BUTTON_WIDTH, getHeight());
        m_needLayout = false;
    }

    public void requestFocus() {
        if (m_component != null) {
            m_component.requestFocus();
        }
    }

    /**
     * Returns false when there is no inner component to take focus.
     */
    public boolean requestFocusInWindow() {
        if (m_component != null) {
            return m_component.requestFocusInWindow();
        }
        return false;
    }

    /**
     * Registers the listener on both the button and the inner component. A listener added before
     * setCellEditor is dropped.
     */
    public void addFocusListener(FocusListener l) {
        if (m_component != null) {
            m_button.addFocusListener(l);
            m_component.addFocusListener(l);
        }
    }

    public void removeFocusListener(FocusListener l) {
        if (m_component != null) {
            m_button.removeFocusListener(l);
            m_component.removeFocusListener(l);
        }
    }

    /**
     * This forwarding method and the ones below need a delegate, so setCellEditor must be called
     * before any of them.
     */
    public void addActionListener(ActionListener listener) {
        m_delegate.addActionListener(listener);
    }

    public void attach(PropertyEditor propertyEditor) {
        m_delegate.attach(propertyEditor);
    }

    public JComponent getComponent() {
        return this;
    }

    public PropertyEditor getPropertyEditor() {
        return m_delegate.getPropertyEditor();
    }

    public Object getValue() {
        return m_delegate.getValue();
    }

    public void removeActionListener(ActionListener listener) {
        m_delegate.removeActionListener(listener);
    }

    public void setValue(Object value) {
        m_delegate.setValue(value);
    }

    /**
     * Builds a title of "Property - " followed by the property's name. The dialog is parented on
     * the inner component.
     */
    public void actionPerformed(ActionEvent e) {
        String title = new StringBuffer()
                .append("Property - ")
                .append(m_delegate.getPropertyWrapper().getName())
                .toString();
        CustomPropertyDialog dialog =
                new CustomPropertyDialog(m_component, title, m_customComponent);
        String result = dialog.showDialog();
        // Only the OK result writes back, and any other result leaves the property unchanged.
        if (result == "OPTION_ok") {
            Object value = dialog.getValue();
            // Stores the new value in the wrapper first. The same wrapper is then passed to the
            // delegate's setValue, so the delegate redraws from it.
            m_delegate.getPropertyWrapper().setValue(value);
            m_delegate.setValue(m_delegate.getPropertyWrapper());
        }
    }

    public PropertyWrapper getPropertyWrapper() {
        return m_delegate.getPropertyWrapper();
    }

    /**
     * Dialog offering OK and cancel options. Its value passes through only when the custom
     * component implements ICustomEditor; otherwise setValue does nothing and getValue returns
     * null.
     */
    class CustomPropertyDialog extends AbstractSelverixDialog {
        private Component m_customComponent;

        public CustomPropertyDialog(Component parent, String title, Component customComponent) {
            super(parent, title, true, new String[]{"OPTION_ok", "OPTION_cancel"});
            m_customComponent = customComponent;
        }

        public void setValue(Object value) {
            if (m_customComponent instanceof ICustomEditor) {
                ((ICustomEditor) m_customComponent).setValue(value);
            }
        }

        public Object getValue() {
            Object result = null;
            if (m_customComponent instanceof ICustomEditor) {
                result = ((ICustomEditor) m_customComponent).getValue();
            }
            return result;
        }

        /**
         * Puts the custom component in the centre and seeds it with the delegate's current value
         * before the dialog shows.
         */
        protected JPanel createContent() {
            JPanel panel = new JPanel();
            panel.setLayout(new BorderLayout());
            panel.add(m_customComponent, BorderLayout.CENTER);
            setValue(CustomEditor.this.getValue());
            return panel;
        }
    }
}
