/*
 * Adds a hidden progress bar as a third row under the banner text; start shows it in indeterminate
 * mode with a new text line, and stop sets the final text, resets the range and hides it again.
 */
package com.selverix.framework.gui.dialog;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JProgressBar;

public class ProgressDialogDecorator extends DialogDecorator
{
    /**
     * Assigned in init, which runs during the superclass constructor, so this field must stay
     * without an initializer or it would be reset to null afterwards.
     */
    private JProgressBar m_progressBar;

    public ProgressDialogDecorator(AbstractSelverixDialog dialog)
    {
        super(dialog);
    }

    protected void init()
    {
        super.init();

        Insets insets = new Insets(0, 11, 11, 11);

        m_progressBar = new JProgressBar(JProgressBar.HORIZONTAL);

        addComponent(m_progressBar, 0, 2, 1, 1, 0.0, 0.0,
                     GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, insets);
        m_progressBar.setVisible(false);
    }

    public void start(String text)
    {
        setText(text);
        m_progressBar.setVisible(true);
        m_progressBar.setIndeterminate(true);
    }

    public void stop(String text)
    {
        setText(text);
        m_progressBar.setIndeterminate(false);
        m_progressBar.setMinimum(0);
        m_progressBar.setMaximum(0);
        m_progressBar.setVisible(false);
    }
}
