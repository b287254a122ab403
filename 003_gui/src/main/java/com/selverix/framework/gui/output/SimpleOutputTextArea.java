package com.selverix.framework.gui.output;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * A read-only text area that shows printed text; getPrintStream gives a stream that writes into
 * it from any thread.
 */
public class SimpleOutputTextArea extends JPanel implements IOutputListener
{
	private JTextArea m_text;

	private PrintStream m_stream;

	public SimpleOutputTextArea()
	{
		super(new BorderLayout());
		m_text = new JTextArea();
		m_text.setEditable(false);
		m_text.setFont(new Font("Monospaced", Font.PLAIN, 12));
		add(new JScrollPane(m_text), BorderLayout.CENTER);
	}

	/**
	 * The append runs later on the event thread, so any thread may call this; texts appear in call
	 * order. Moving the caret to the end keeps the newest text in view.
	 */
	public void print(final String str)
	{
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				m_text.append(str);
				m_text.setCaretPosition(m_text.getDocument().getLength());
			}
		});
	}

	public void clear()
	{
		m_text.setText("");
	}

	public String getText()
	{
		return m_text.getText();
	}

	/**
	 * Made on the first call and reused. Every write goes through print, so the stream may be used
	 * from any thread.
	 */
	public PrintStream getPrintStream()
	{
		if (m_stream == null)
		{
			m_stream = new PrintStream(new OutputStream() {
				public void write(int b)
				{
					// A single byte becomes one character.
					print(String.valueOf((char) b));
				}

				public void write(byte[] b, int off, int len)
				{
					// A byte range is decoded with the platform default charset.
					print(new String(b, off, len));
				}
			}, true);
		}
		return m_stream;
	}
}
