/*
 * Shows a plain message dialog: createContent returns a panel with the message in a multi-line
 * label at its top. The constructors take either an icon and a modality flag or a type, the
 * type-based ones always being modal, and the shorter forms pass a null parent. The static
 * showMessage methods build a dialog and return the String that showDialog returns.
 */
package com.selverix.framework.gui.dialog;

import com.selverix.framework.gui.MultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JPanel;

public class MessageDialog extends AbstractSelverixDialog
{
    private String m_message;

    public MessageDialog(Component parent, String title, String message, Icon icon, boolean modal, String[] options)
    {
        super(parent, title, modal, options);
        // m_message is set only after the superclass constructor returns, and createContent reads
        // it.
        m_message = message;
        init();
    }

    public MessageDialog(Component parent, String title, String message, String[] options, int type)
    {
        super(parent, title, true, options, type);
        m_message = message;
        init();
    }

    public MessageDialog(String title, String message, String[] options, int type)
    {
        this(null, title, message, options, type);
    }

    public MessageDialog(String title, String message, Icon icon, String[] options)
    {
        this(null, title, message, icon, true, options);
    }

    public MessageDialog(String title, String message, String[] options, Icon icon)
    {
        this(null, title, message, icon, true, options);
    }

    public MessageDialog(String title, String message, String[] options)
    {
        this(null, title, message, null, true, options);
    }

    private void init()
    {

    }

    protected JPanel createContent()
    {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        MultiLineLabel label  = new MultiLineLabel(m_message);
        label.setBackground(Color.RED);
        panel.add(label, BorderLayout.NORTH);
        return panel;
    }

    /**
     * Each showMessage builds a new dialog for every call, so no state carries over between
     * messages.
     */
    public static String showMessage(Component parent, String title, String message, String[] options, int type)
    {
        MessageDialog dialog = new MessageDialog(parent, title, message, options, type);
        return dialog.showDialog();
    }

    public static String showMessage(String title, String message, String[] options, Icon icon)
    {
        MessageDialog dialog = new MessageDialog(title, message, options, icon);
        return dialog.showDialog();
    }

    public static String showMessage(String title, String message, String[] options, int type)
    {
        MessageDialog dialog = new MessageDialog(title, message, options, type);
        return dialog.showDialog();
    }
}
