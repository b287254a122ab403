/*
 * Prints the active component when it can supply a Printable. The mediator calls componentChanged
 * on each activation, which stores the component as the delegate and enables the action only when
 * it implements IPrintable. actionPerformed hands printing to a SwingWorker, which fetches a
 * Printable from the delegate, shows the printer dialog and prints if the user confirms.
 */
package com.selverix.framework.gui.action;

import com.selverix.framework.gui.AbstractSelverixComponent;
import com.selverix.framework.gui.util.SwingWorker;

import java.awt.event.ActionEvent;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Prints current document.
 *
 */
public class PrintAction extends MediatedAction {

    private static PrintAction m_instance;

    /**
     * Null whenever the active component cannot print; this matches the disabled state.
     */
    private IPrintable m_delegate;

    public static PrintAction getDefault() {
        if (m_instance == null) {
            m_instance = new PrintAction();
        }
        return m_instance;
    }

    private PrintAction() {
    }

    protected void init() {
        setName(getString("print.name"));
        setToolTipText(getString("print.description"));
        setIcon(getString("print.icon"));
    }

    public void actionPerformed(ActionEvent e) {
        // Printing runs from the worker's construct method instead of directly in this handler.
        SwingWorker worker = new SwingWorker() {
            public Object construct() {
                performPrint();
                return null;
            }
        };
        worker.start();
    }

    private void performPrint() {
        try {
            // The delegate is read when printing runs, so it reflects the component that was
            // active at that moment.
            Printable printable = m_delegate.getPrintable();
            PrinterJob printJob = PrinterJob.getPrinterJob();
            printJob.setPrintable(printable);
            // printDialog returns false when the user cancels, and then nothing is printed.
            if (printJob.printDialog()) {
                printJob.print();
            }
        } catch (PrinterException pe) {
            // A printing failure is only written to standard error; the user gets no message.
            pe.printStackTrace();
        }
    }

    /** 
     * @see com.selverix.framework.gui.action.MediatedAction
     */
    public void componentChanged(AbstractSelverixComponent comp) {
        // instanceof is false for null, so having no active component clears the delegate and
        // disables the action.
        if (comp instanceof IPrintable) {
            m_delegate = (IPrintable) comp;
        } else {
            m_delegate = null;
        }
        setEnabled(m_delegate != null);
    }

	public void nodesChanged(DefaultMutableTreeNode[] node) {		
		// not interested in node events		
	}
}
