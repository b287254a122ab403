package com.selverix.framework.gui.netbeans.actions;

import com.selverix.framework.gui.dialog.AbstractSelverixDialog;
import com.selverix.framework.gui.dialog.ProgressDialogDecorator;
import com.selverix.framework.gui.output.SimpleOutputTextArea;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.PrintStream;

import javax.swing.JPanel;

/**
 * A non-modal dialog with a single OK option that shows bytecode generation output in a text area,
 * with a ProgressDialogDecorator over it for progress messages. init runs in the constructor, so
 * callers can take getPrintStream and bracket their work with startProgress and stopProgress right
 * after construction.
 */
public class ParmGenStatusDialog extends AbstractSelverixDialog
{
   private ProgressDialogDecorator m_decorator;
	private SimpleOutputTextArea m_txtStatus;
	
	// constructor
	public ParmGenStatusDialog(Component parent)
	{
		// boolean is true when it is modal
		super(parent, false, new String[] {"OPTION_ok"});
		
		this.setTitle("Bytecode Generation");
		
		init();
	}
	
	private void init()
	{
		// The decorator is built around this dialog and must exist before startProgress or
		// stopProgress is called.
		m_decorator = new ProgressDialogDecorator(this);
		m_decorator.decorate("Generating Java Bytecode for Parm Definition." , "Generating...", null);
		
		m_txtStatus = new SimpleOutputTextArea();
	}
	
	protected JPanel createContent() {
		JPanel panel = new JPanel(new BorderLayout());

		panel.add(m_txtStatus, BorderLayout.CENTER);

		// The panel asks for 400 by 200 pixels, and the text area fills its center.
		panel.setPreferredSize(new Dimension(400, 200));
		
		return panel;
	}

	/**
	 * Text printed to this stream shows up in the dialog's text area.
	 */
	public PrintStream getPrintStream()
	{
		return m_txtStatus.getPrintStream();
	}
	
	public void startProgress()
	{
		m_decorator.start("Generating bytecode...");
	}
	
	public void stopProgress()
	{
		m_decorator.stop("Generation complete...");
	}
}
