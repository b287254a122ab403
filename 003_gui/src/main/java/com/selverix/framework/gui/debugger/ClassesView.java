package com.selverix.framework.gui.debugger;

import com.sun.jdi.ReferenceType;
import java.util.ArrayList;
import java.util.Collections;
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
 * The classes the debugged program has loaded, by name. It is filled anew each time
 * the program stops and emptied when it ends.
 */
public class ClassesView extends AbstractDebugInfoPanel implements ContextListener {

	/**
	 * Cleared and refilled on every frame change; it never holds more than one stop's classes.
	 */
	private DefaultListModel m_model;

	private JList m_list;

	public ClassesView(Environment env) {
		super(env);
		setTitle(getString("classes.name"));
		setDescription(getString("classes.description"));
		setIconResource(getString("classes.icon"));
	}

	protected void init() {
		setLayout(new BorderLayout());
		m_model = new DefaultListModel();
		m_list = new JList(m_model);
		add(new JScrollPane(m_list), BorderLayout.CENTER);
		// Registered last, because currentFrameChanged uses m_model and init creates it.
		getContextManager().addContextListener(this);
	}

	public void currentFrameChanged(CurrentFrameChangedEvent e) {
		// Cleared first, so a null thread or a failed read leaves an empty list rather than the
		// previous stop's.
		m_model.clear();
		if (e.getThread() == null) {
			return;
		}
		try {
            // Names are collected and sorted before any row is added, so the list is alphabetical
            // whatever the load order.
            List types = getExecutionManager().vm().allClasses();
            List names = new ArrayList();
            for (Iterator i = types.iterator(); i.hasNext();) {
                names.add(((ReferenceType) i.next()).name());
            }
            Collections.sort(names);
            for (Iterator i = names.iterator(); i.hasNext();) {
                m_model.addElement(i.next());
            }
		} catch (Exception ex) {
			// the program went on or ended while the view was read
		}
	}
}
