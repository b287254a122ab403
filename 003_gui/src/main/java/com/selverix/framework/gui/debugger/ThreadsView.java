package com.selverix.framework.gui.debugger;

import com.sun.jdi.ThreadReference;
import java.util.Iterator;
import java.util.List;
import com.sun.tools.example.debug.gui.ContextListener;
import com.sun.tools.example.debug.gui.CurrentFrameChangedEvent;
import com.sun.tools.example.debug.gui.Environment;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * The threads of the debugged program with their state. It is filled anew each time
 * the program stops and emptied when it ends.
 */
public class ThreadsView extends AbstractDebugInfoPanel implements ContextListener {

	private DefaultListModel m_model;

	private JList m_list;

	public ThreadsView(Environment env) {
		super(env);
		setTitle(getString("threads.name"));
		setDescription(getString("threads.description"));
		setIconResource(getString("threads.icon"));
	}

	protected void init() {
		setLayout(new BorderLayout());
		m_model = new DefaultListModel();
		m_list = new JList(m_model);
		add(new JScrollPane(m_list), BorderLayout.CENTER);
		getContextManager().addContextListener(this);
	}

	/**
	 * Lists every thread of the VM, not only the stopped one; a null thread in the event leaves
	 * the list empty.
	 */
	public void currentFrameChanged(CurrentFrameChangedEvent e) {
		m_model.clear();
		if (e.getThread() == null) {
			return;
		}
		try {
            List threads = getExecutionManager().vm().allThreads();
            for (Iterator i = threads.iterator(); i.hasNext();) {
                ThreadReference thread = (ThreadReference) i.next();
                // A row reads like "main (suspended)"; the suffix is read once here and is not
                // updated until the next stop.
                m_model.addElement(thread.name() + (thread.isSuspended() ? " (suspended)" : ""));
            }
		} catch (Exception ex) {
			// the program went on or ended while the view was read
		}
	}
}
