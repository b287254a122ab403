/*
 * Builds a banner across the top of a dialog: a panel from newTopPanel, with a black line along
 * its bottom, is laid out with GridBagLayout and put into the north region of the dialog's content
 * pane. The description fills the top-left cell and takes all extra space, the icon sits
 * top-right, and the bold text line sits under the description. The constructor creates the labels
 * before calling init, so overriding subclasses can use them there; decorate then fills all three
 * in one call.
 */
package com.selverix.framework.gui.dialog;

import com.selverix.framework.gui.MultiLineLabel;
import com.selverix.framework.gui.toolkit.GradientPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DialogDecorator
{
    protected GridBagLayout m_layout;
    protected JLabel    m_lblIcon;
    protected JLabel    m_lblText;
    protected MultiLineLabel m_lblDescription;
    protected JPanel    m_topPanel;
    private   int       m_maxHeight;
    private AbstractSelverixDialog m_dialog;

    public DialogDecorator(AbstractSelverixDialog dialog)
    {
        m_layout           = new GridBagLayout();
        m_lblIcon          = new JLabel();
        m_lblText          = new JLabel();
        m_lblDescription   = new MultiLineLabel("");
        m_maxHeight        = 0;
        m_dialog           = dialog;
        // newTopPanel and init are overridable and run while this constructor is still executing,
        // before any subclass constructor body.
        m_topPanel         = newTopPanel();
        init();
    }

    protected void init()
    {
        Container container = m_dialog.getContentPane();
        layoutPanel();
        container.add(m_topPanel, BorderLayout.NORTH);
    }

    protected void layoutPanel()
    {
        m_topPanel.setLayout(m_layout);
        m_topPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK));
        Insets insets = new Insets(11, 11, 11, 11);

        addComponent(m_lblDescription, 0, 0, 1, 1, 1.0, 1.0,
                     GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insets);
        addComponent(m_lblIcon, 1, 0, 1, 1, 0.0, 0.0,
                     GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, insets);

        // setConstraints stores a copy of the constraints, including the insets, so setting the
        // top to 0 here changes only the text label's spacing.
        insets.top = 0;
        addComponent(m_lblText, 0, 1, 1, 1, 0.0, 0.0,
                     GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, insets);
    }

    protected JPanel newTopPanel()
    {
        return new GradientPanel();
    }

    public AbstractSelverixDialog getDialog()
    {
        return m_dialog;
    }

    /**
     * The parameter order is gridheight before gridwidth; every call in this code passes 1 for
     * both.
     */
    protected void addComponent(JComponent comp, int gridx, int gridy,
                                int gridheight, int gridwidth,
                                double weightx, double weighty, int anchor, int fill, Insets insets)
    {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx              = gridx;
        gbc.gridy              = gridy;
        gbc.weightx            = weightx;
        gbc.weighty            = weighty;
        gbc.gridheight         = gridheight;
        gbc.gridwidth          = gridwidth;
        gbc.fill               = fill;
        gbc.anchor             = anchor;
        gbc.insets             = insets;

        m_layout.setConstraints(comp, gbc);
        m_topPanel.add(comp);
    }

    public void decorate(String description, String text, Icon icon)
    {
        setIcon(icon);
        setText(text);
        setDescription(description);
    }

    public void setIcon(Icon icon)
    {
        m_lblIcon.setIcon(icon);
    }

    public void setDescription(String description)
    {
        m_lblDescription.setText(description);
    }

    public void setText(String text)
    {
        // The text is wrapped in bold HTML without escaping, so characters such as < are read as
        // markup, and null text shows as the word null.
        String newText = "<html><b>" + text + "</b></html>";
        m_lblText.setText(newText);
    }

    public JPanel getComponent()
    {
        return m_topPanel;
    }
    
    public void calculateMaxHeight()
    {
    }
    
}
