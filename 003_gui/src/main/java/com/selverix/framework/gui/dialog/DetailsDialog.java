/*
 * Adds a collapsible details area under a dialog's content: a read-only text area in a scroll
 * pane, opened and closed by a toggle button in the button row. Subclasses supply the main panel
 * through createContent, and the button row comes from createOptions (flow layout) or
 * createOptions_ (grid-bag layout), each of which adds the toggle to the given options. Every
 * toggle goes through setExpanded, which swaps the scroll pane's preferred height between 0 and
 * DEFAULT_SCROLL_HEIGHT and changes the window height by the same 150 pixels. setDetails fills the
 * text and opens the area when that text is not blank.
 */
package com.selverix.framework.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public abstract class DetailsDialog extends AbstractSelverixDialog
{
    public static final String DETAILS_OPTION = "OPTION_details";
    public static final int DEFAULT_SCROLL_HEIGHT = 150;

    public static final boolean AUTO_EXPAND = true;

    private String     m_message;
    private String     m_details;
    private String     m_label;
    private JButton    m_btnDetails;
    private JPanel     m_panel;
    private JScrollPane m_scroll;
    private boolean     m_expanded;
    private Dimension   m_expandedSize;
    private Dimension   m_collapsedSize;
    private GridBagLayout m_buttonLayout;

    protected JTextArea m_txtDetails;

    public DetailsDialog(Component parent, String title, Icon icon, boolean modal, String[] options)
    {
        super(parent, title, modal, options, icon);
        init();
    }

    public DetailsDialog(Component parent, String title, String[] options, int type)
    {
        super(parent, title, true, options, type);
        init();
    }

    public DetailsDialog(String title, String[] options, int type)
    {
        this(null, title, options, type);
    }

    public DetailsDialog(String title, Icon icon, String[] options)
    {
        this(null, title, icon, true, options);
    }

    public DetailsDialog(String title, String[] options, Icon icon)
    {
        this(null, title, icon, true, options);
    }

    public DetailsDialog(String title, String[] options)
    {
        this(null, title, null, true, options);
    }

    protected abstract JPanel createContent();

    private void init()
    {
        m_txtDetails = new JTextArea();
        m_txtDetails.setEditable(false);
        m_txtDetails.setDisabledTextColor(Color.BLACK);

        m_scroll     = new JScrollPane(m_txtDetails);

        // The new scroll pane has not been laid out yet, so its width is 0 here; only the height
        // of 150 is used, both as the preferred height and as the window growth.
        m_expandedSize  = new Dimension(m_scroll.getWidth(), DEFAULT_SCROLL_HEIGHT);
        m_collapsedSize = new Dimension(0, 0);

        m_scroll.setPreferredSize(m_collapsedSize);

        Border outsideBorder = BorderFactory.createEmptyBorder(0, 11, 11, 11);
        Border insideBorder  = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
        Border border        = BorderFactory.createCompoundBorder(outsideBorder, insideBorder);

        m_scroll.setBorder(border);

        getContentPane().add(m_scroll, BorderLayout.SOUTH);

        setResizable(false);
        // setExpanded reads m_btnDetails, so one of the createOptions methods must already have
        // run; this call also takes 150 off the current window height.
        setExpanded(false);
    }

    public void actionPerformed(ActionEvent e)
    {
        if(e.getActionCommand() == DETAILS_OPTION)
        {
            setExpanded(!isExpanded());
        }
        else
        {
            super.actionPerformed(e);
        }
    }

    /**
     * The height change is applied on each call without checking the previous state, so two calls
     * with true add 300 pixels; setDetails checks isExpanded first for that reason.
     */
    public void setExpanded(boolean expanded)
    {
        m_expanded = expanded;

        if(m_expanded)
        {
            m_scroll.setPreferredSize(m_expandedSize);
            m_btnDetails.setText(m_label + " <<");
            setSize(getWidth(), getHeight() + m_expandedSize.height);
        }
        else
        {
            m_scroll.setPreferredSize(m_collapsedSize);
            m_btnDetails.setText(m_label + " >>");
            setSize(getWidth(), getHeight() - m_expandedSize.height);
        }
        validate();
    }

    public boolean isExpanded()
    {
        return m_expanded;
    }

    public void setDetails(String details)
    {
        m_txtDetails.setText(details);

        // Blank text such as "  " trims to length 0 and leaves the area as it is; null or blank
        // text never closes an open area.
        if(details != null && details.trim().length() > 0 && !isExpanded())
        {
            setExpanded(true);
        }
    }


    /**
     * Each option becomes a button in a right-aligned row, the first one being the root pane's
     * default button, and the toggle comes last. The row sits at the top of m_panel, which goes
     * into the content pane's south region.
     */
    protected void createOptions()
    {
        m_panel = new JPanel();
        m_panel.setLayout(new BorderLayout());

        m_pnlButton = new JPanel();
        m_pnlButton.setLayout(new FlowLayout(FlowLayout.RIGHT));
        m_pnlButton.setBorder(BorderFactory.createEmptyBorder(0, 11, 6, 6));

        ArrayList buttonList = new ArrayList();

        for(int x = 0 ; x < m_options.length ; x++)
        {
            JButton button = newButton(m_options[x]);

            if(x == 0)
            {
                getRootPane().setDefaultButton(button);
            }

            m_pnlButton.add(button);
            buttonList.add(button);
        }

        m_btnDetails = newButton(DETAILS_OPTION);
        // The toggle's base label is the text newButton gave it, kept so setExpanded can append >>
        // or << to it.
        m_label = m_btnDetails.getText();
        m_btnDetails.setText(m_label + " >>");
        m_pnlButton.add(m_btnDetails);
        buttonList.add(m_btnDetails);

        equalizeSizes(buttonList);

        m_panel.add(m_pnlButton, BorderLayout.NORTH);

        getContentPane().add(m_panel, BorderLayout.SOUTH);
    }

    // gbl: [Details >] [OK] [] []
    protected void createOptions_()
    {
        // In this grid-bag variant the first loop only collects the option buttons, because
        // addButton later adds each one to the panel together with its column.
        m_panel = new JPanel();
        m_panel.setLayout(new BorderLayout());

        m_pnlButton = new JPanel();
        m_pnlButton.setBorder(BorderFactory.createEmptyBorder(0, 11, 6, 6));

        ArrayList buttonList = new ArrayList();

        for(int x = 0 ; x < m_options.length ; x++)
        {
            JButton button = newButton(m_options[x]);

            if(x == 0)
            {
                getRootPane().setDefaultButton(button);
            }

            buttonList.add(button);
        }

        m_btnDetails = newButton(DETAILS_OPTION);
        m_label = m_btnDetails.getText();
        m_btnDetails.setText(m_label + " >>");
        buttonList.add(m_btnDetails);

        equalizeSizes(buttonList);
        // equalizeSizes sees the toggle along with the options; removing it afterwards leaves the
        // loop below to place only the options.
        buttonList.remove(m_btnDetails);

        m_buttonLayout = new GridBagLayout();
        m_pnlButton.setLayout(m_buttonLayout);

        // add details button: at the left side and extrastretch!
        // arrange rest from left to right!
        addButton(m_btnDetails, 0, GridBagConstraints.WEST);

        Iterator options = buttonList.iterator();
        // Column 0 belongs to the toggle, so options start at 1: with {OK, Cancel}, OK goes to
        // column 1 and Cancel to column 2, both anchored east.
        int x = 1;

        while(options.hasNext())
        {
            JButton button = (JButton)options.next();
            addButton(button, x, GridBagConstraints.EAST);
            x++;
        }
        m_panel.add(m_pnlButton, BorderLayout.NORTH);
        getContentPane().add(m_panel, BorderLayout.SOUTH);
    }

    /**
     * Only createOptions_ assigns m_buttonLayout, so this works only when called from there; each
     * button gets 6 pixels on its right and keeps its own size, as fill is NONE.
     */
    private void addButton(JButton button, int x, int anchor)
    {
        // the button in column 0 takes all extra width
        double weightx = 0.0;

        if(x == 0)
        {
            weightx = 1.0;
        }
        
        GridBagConstraints gbc     = new GridBagConstraints();
        gbc.gridx                  = x;
        gbc.gridy                  = 0;
        gbc.gridwidth              = 1;
        gbc.gridheight             = 1;
        gbc.weightx                = weightx;
        gbc.weighty                = 0.0;
        gbc.anchor                 = anchor;
        gbc.fill                   = GridBagConstraints.NONE;
        gbc.insets                 = new Insets(0, 0, 0, 6);
        m_buttonLayout.addLayoutComponent(button, gbc);
        m_pnlButton.add(button);
    }
}
