package com.selverix.framework.gui.output;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The editor's output area: one tab per named output (such as "Execution"), and a "Compiler" tab
 * that lists compile errors.
 */
public class OutputController extends JPanel
{
	/**
	 * Tab used by getErrorListener. Asking getOutputListener for this name gives that same tab.
	 */
	public static final String COMPILER = "Compiler";

	/**
	 * One shared output area, made on the first getDefault call.
	 */
	private static OutputController m_instance;

	private JTabbedPane m_tabs;

	/**
	 * Output name to its SimpleOutputTextArea, one entry per tab.
	 */
	private Map m_outputs = new HashMap();

	private SimpleOutputTextArea m_compiler;

	public static OutputController getDefault()
	{
		if (m_instance == null)
			m_instance = new OutputController();

		return m_instance;
	}

	private OutputController()
	{
		super(new BorderLayout());
		m_tabs = new JTabbedPane(JTabbedPane.BOTTOM);
		add(m_tabs, BorderLayout.CENTER);
	}

	/**
	 * The output of the given name, its tab created on first use.
	 */
	public IOutputListener getOutputListener(String name)
	{
		// The cast holds because only this method puts into the map.
		SimpleOutputTextArea result = (SimpleOutputTextArea) m_outputs.get(name);

		if (result == null)
		{
			result = new SimpleOutputTextArea();
			m_outputs.put(name, result);
			m_tabs.addTab(name, result);
		}

		return result;
	}

	/**
	 * Compile errors, each written as one line "path name:line: description" to the Compiler tab.
	 */
	public IErrorListener getErrorListener()
	{
		// The Compiler tab is made on first call. Every listener returned afterwards writes to
		// that same tab.
		if (m_compiler == null)
			m_compiler = (SimpleOutputTextArea) getOutputListener(COMPILER);

		return new IErrorListener() {
			public void clear()
			{
				m_compiler.clear();
			}

			public void printStatus(String status)
			{
				m_compiler.print(status + "\n");
			}

			public void error(String line, String description, String name, String path)
			{
				// path and name are joined with nothing between. For example, path "src/", name
				// "A.java", line "12" and description "x" give "src/A.java:12: x".
				m_compiler.print(path + name + ":" + line + ": " + description + "\n");
			}
		};
	}

	/**
	 * Brings the named output to the front, clearing it for a new run.
	 */
	public void selectOutput(String name)
	{
		// Creates the output's tab if it does not exist yet.
		SimpleOutputTextArea output = (SimpleOutputTextArea) getOutputListener(name);
		output.clear();
		m_tabs.setSelectedComponent(output);
	}
}
