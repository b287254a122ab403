/*
 * Shows an exception in a resizable dialog: setThrowable prints the stack trace into an in-memory
 * buffer and hands that text to the inherited details area, and createContent puts the message in
 * a multi-line label at the top of a 350x100 panel. ErrorManager calls setThrowable, then
 * setMessage, then showDialog.
 */
package com.selverix.framework.gui.error;

import com.selverix.framework.gui.MultiLineLabel;
import com.selverix.framework.gui.dialog.DetailsDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.JPanel;

/**
 * A Exception dialog.
 */
public class ExceptionDialog extends DetailsDialog
{
	private Throwable m_throwable;
	private String m_message; 
	
	/**
	 * Creates a new dialog.
	 * @param parent
	 * @param title
	 * @param options
	 * @param type
	 */
	public ExceptionDialog(Component parent, String title, String[] options, int type)
	{
		super(parent, title, options, type);
		setResizable(true);
	}
	
	/**
	 * Sets the exception for the detail panel.
	 * 
	 * @param throwable the exception that occured.
	 */
	public void setThrowable(Throwable throwable)
	{
		m_throwable = throwable;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(baos);
		
		// A null throwable throws NullPointerException here, so this is called only when an
		// exception exists, as ErrorManager does.
		m_throwable.printStackTrace(ps);
		
		try
		{
			baos.flush();
			baos.close();
		} catch (IOException ex)
		{
			ex.printStackTrace();
		}
		
		setDetails(baos.toString());
	}
	
	public void setMessage(String message)
	{
		m_message = message;
	}
	
	public JPanel createContent()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		
		// With no message set, the throwable's own message is shown and kept in m_message, which
		// needs setThrowable to have run first.
		if (m_message == null)
		{
			m_message = m_throwable.getMessage();
		} 
		
		MultiLineLabel label = new MultiLineLabel(m_message);
		panel.setPreferredSize(new Dimension(350,100));
		panel.add(label, BorderLayout.NORTH);
		
		return panel;
	}
}
