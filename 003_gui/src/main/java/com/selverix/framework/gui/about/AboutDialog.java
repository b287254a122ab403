/*
 * Builds the About dialog: a close button, three tabs (product, licence and VM information) and a
 * read-only wrapping text area below them, with texts taken from the class's resource bundle. Keys
 * pressed while the tab pane has focus are gathered in a buffer and checked against the bundle
 * string "license" after each press. When the buffer matches that string, ignoring case, the main
 * frame's glass pane is shown and started, and the dialog is closed by clicking its close button.
 */
package com.selverix.framework.gui.about;

import com.selverix.framework.gui.ApplicationManager;
import com.selverix.framework.gui.dialog.AbstractSelverixDialog;
import com.selverix.framework.gui.laf.SelverixGlassPane;
import com.selverix.framework.gui.util.BundleUtil;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class AboutDialog extends AbstractSelverixDialog implements KeyListener {
    private JTabbedPane m_tab;
    private JTextArea m_txtArea;
    private ProductPanel m_productPanel;
    private LicensePanel m_licensePanel;
    private VMInfoPanel m_vmPanel;
    private ResourceBundle m_bundle;
    /**
     * Characters pressed so far that still form part of m_text; it is cleared as soon as they stop
     * doing so.
     */
    private StringBuffer m_buffer;
    /**
     * Key sequence from the bundle that the buffer is compared with.
     */
    private String m_text;

    public AboutDialog() {
        // create close button
        super(null, true, new String[] {"OPTION_close"});

        setTitle("About");

        init();
    }

    private void init() {
        m_bundle = BundleUtil.getBundle(getClass());
        m_text = m_bundle.getString("license");
        m_buffer = new StringBuffer();

        // create tabbed pane
        m_tab = new JTabbedPane();
        // The listener sits on the tab pane only, so key presses are counted only while the tab
        // pane itself has keyboard focus.
        m_tab.addKeyListener(this);

        // define all panels
        m_productPanel = new ProductPanel();
        m_licensePanel = new LicensePanel();
        m_vmPanel = new VMInfoPanel();

        // add all panels
        addTab(m_productPanel);
        addTab(m_licensePanel);
        addTab(m_vmPanel);

        // create text area
        m_txtArea = new JTextArea(m_bundle.getString("license.text"));
        // Not opaque, so the dialog background shows through; wrapping at word boundaries keeps
        // the text inside the width that the tabs set.
        m_txtArea.setOpaque(false);
        m_txtArea.setLineWrap(true);
        m_txtArea.setWrapStyleWord(true);
        m_txtArea.setEditable(false);
    }

    /**
     * @see com.selverix.framework.gui.dialog.AbstractSelverixDialog#createContent()
     */
    protected JPanel createContent() {
        JPanel panel = new JPanel();

        panel.setLayout(new BorderLayout());
        panel.add(m_tab, BorderLayout.CENTER);
        panel.add(m_txtArea, BorderLayout.SOUTH);

        return panel;
    }

    /**
     * Adds a panel to the tab pane.
     * @param panel the panel
     */
    private void addTab(AbstractAboutPanel panel) {
        m_tab.addTab(panel.getName(), panel.getIcon(), panel, panel.getDescription());
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
     */
    public void keyPressed(KeyEvent keyEvent) {
        // Only key-pressed events feed the buffer, and each press appends the event's key
        // character.
        m_buffer.append(String.valueOf(keyEvent.getKeyChar()));
        validateKeyPress();
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
     */
    public void keyReleased(KeyEvent keyEvent) {
        // ignore
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
     */
    public void keyTyped(KeyEvent keyEvent) {
        // ignore
    }

    private void validateKeyPress() {
        String keys = m_buffer.toString();

        // A full match ignores case, so typing the text in upper or lower case both count.
        if (m_text.equalsIgnoreCase(keys)) {
            SelverixGlassPane glass = (SelverixGlassPane) ApplicationManager.getDefault().getMainFrame().getGlassPane();
            glass.setVisible(true);
            glass.start();
            // Closing through the option button means the dialog closes by the same path as a user
            // click.
            getButtonForOption("OPTION_close").doClick();
        }

        // Unlike the match above, this substring test is case-sensitive. If the text were "abc",
        // then "a" and "ab" are kept, but typing "x" next gives "abx", which is not found, so the
        // buffer is emptied and that "x" is dropped too.
        if (m_text.indexOf(keys) == -1) {
            m_buffer.setLength(0);
        }
    }
}
